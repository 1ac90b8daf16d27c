package cn.com.pelribex.netcomm.ws.framework;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the code-to-listener mappings, turns packets into text frames and back, and hands each
 * received packet to the listener of its code. The text form is {"code":"…","data":<JSON>};
 * decoded data is the JsonElement, so toString() gives its JSON back.
 */
public class WSManager {

	private static final Logger logger = LoggerFactory.getLogger(WSManager.class);

	private final Map<String, WSMapping> wsMappingMap = new ConcurrentHashMap<String, WSMapping>();
	private final Gson gson = new Gson();

	public Map<String, WSMapping> getWsMappingMap() {
		return wsMappingMap;
	}

	public void addMapping(WSMapping wsMapping) {
		wsMappingMap.put(wsMapping.getCode(), wsMapping);
	}

	public String encode(WSPacket packet) {
		JsonObject json = new JsonObject();
		json.addProperty("code", packet.getCode());
		json.add("data", gson.toJsonTree(packet.getData()));
		return json.toString();
	}

	/**
	 * Returns null for text that is not a packet.
	 */
	public WSPacket decode(String text, Channel channel) {
		try {
			JsonObject json = new JsonParser().parse(text).getAsJsonObject();
			JsonElement data = json.get("data");
			return new WSPacket<Object>(json.get("code").getAsString(), data, channel);
		} catch (RuntimeException e) {
			logger.warn("无法解析的数据：{}", text);
			return null;
		}
	}

	/**
	 * Runs the listener on the calling (I/O) thread; a packet without a listener is dropped.
	 */
	public void dispatchWS(WSPacket packet) {
		WSMapping wsMapping = wsMappingMap.get(packet.getCode());
		if (wsMapping == null) {
			logger.debug("没有处理{}的listener", packet.getCode());
			return;
		}
		try {
			wsMapping.getIwsListener().handler(packet);
		} catch (Exception e) {
			logger.error("处理" + packet.getCode() + "异常", e);
		}
	}
}
