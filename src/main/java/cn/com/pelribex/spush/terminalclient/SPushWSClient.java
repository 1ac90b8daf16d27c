package cn.com.pelribex.spush.terminalclient;

import cn.com.pelribex.netcomm.ws.framework.AbstractWSClientListener;
import cn.com.pelribex.netcomm.ws.framework.CommonWSClient;
import cn.com.pelribex.netcomm.ws.framework.WSManager;
import cn.com.pelribex.netcomm.ws.framework.WSMapping;
import cn.com.pelribex.netcomm.ws.framework.WSPacket;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A terminal's connection to the push server. After each handshake it registers
 * {"code":"register","data":{"shopId","deviceId","extra","topics":[…]}}; the server then pushes
 * {"code":<topic>,"data":{"msgId":…,"data":"<JSON text>"}}, which goes to the listener added for
 * that topic, and ack() answers {"code":"ack","data":{"msgId":…,"success":…}} for it.
 */
public class SPushWSClient extends CommonWSClient {

	public static final String CODE_REGISTER = "register";
	public static final String CODE_ACK = "ack";

	private final JsonObject register = new JsonObject();
	/**
	 * The packet being handled; listeners run on the I/O thread one packet at a time.
	 */
	private volatile WSPacket current;

	/**
	 * @param url ws:// or wss:// address of the push server, with its port
	 */
	public SPushWSClient(String url, String shopId, String deviceId, String extra, String[] topics) {
		setUrl(url);
		setThreadName("SPushWorker");
		setDaemon(true);
		register.addProperty("shopId", shopId);
		register.addProperty("deviceId", deviceId);
		register.addProperty("extra", extra);
		JsonArray topicArray = new JsonArray();
		if (topics != null) {
			for (String topic : topics) {
				topicArray.add(topic);
			}
		}
		register.add("topics", topicArray);
		setWsManager(new WSManager() {
			@Override
			public void dispatchWS(WSPacket packet) {
				current = packet;
				super.dispatchWS(packet);
			}
		});
	}

	public void addListener(String topic, AbstractWSClientListener listener) {
		getWsManager().addMapping(new WSMapping(topic, listener));
	}

	@Override
	public void handshakeSuccess() {
		send(new WSPacket<JsonObject>(CODE_REGISTER, register, channel));
	}

	/**
	 * Tells the server whether the current push was handled.
	 */
	public boolean ack(boolean success) {
		JsonObject data = new JsonObject();
		WSPacket packet = current;
		if (packet != null && packet.getData() instanceof JsonObject) {
			data.add("msgId", ((JsonObject) packet.getData()).get("msgId"));
		}
		data.addProperty("success", success);
		return send(new WSPacket<JsonObject>(CODE_ACK, data, channel));
	}
}
