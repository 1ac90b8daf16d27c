/*
 * Extends the base Netty server with packet-level messaging through a WSManager. init hands this
 * server to the listener of every mapping registered in the manager, then starts the base server.
 * Each new channel gets a CommonWebSocketServerHandler after the base pipeline. send encodes a
 * packet with the manager and writes it as a text frame. setWsManager must be called before init,
 * because init reads the mappings from the manager.
 */
package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.netcomm.ws.WSNettyServer;

import io.netty.channel.Channel;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonWSServer extends WSNettyServer {

	public static final Logger logger = LoggerFactory
			.getLogger(CommonWSServer.class);
	
	private WSManager wsManager;

	public WSManager getWsManager() {
		return wsManager;
	}

	public void setWsManager(WSManager wsManager) {
		this.wsManager = wsManager;
	}

	@Override
	public void init() throws Exception {
		//处理listener
		Map<String, WSMapping> map = wsManager.getWsMappingMap();
		// Keys are looked up again through String.valueOf, which relies on the map being keyed by
		// strings. Every mapping's listener must be an AbstractWSServerListener, or the cast fails
		// and init aborts.
		Object[] key2 = map.keySet().toArray();
		for(int i=0; i<key2.length; i++){
			WSMapping wsMapping = map.get(String.valueOf(key2[i]));
			AbstractWSServerListener wsListener = (AbstractWSServerListener) wsMapping.getIwsListener();
			wsListener.setCommonWSServer(this);
		}
		
		// Listeners receive the server reference before the base server starts, so they can send
		// from their first event.
		super.init();
		
		logger.info("websocket服务器，启动成功，地址为:{}", this.getWebSocketLocation());
	}

	@Override
	public void initHandler() {
		super.initHandler();
	}
	
	@Override
	public void initPipeline(Channel ch) {
		super.initPipeline(ch);
		ChannelPipeline pipeline = ch.pipeline();
		// A fresh handler is added per channel because the protocol handler keeps per-connection
		// handshake state.
		pipeline.addLast(new CommonWebSocketServerHandler(this));
	}

	/**
	 * Returns false only when encoding or queuing throws. The write completes asynchronously, so
	 * true does not mean the frame reached the peer.
	 */
	public boolean send(WSPacket packet, Channel channel){
		try {
			String s = wsManager.encode(packet);
			channel.writeAndFlush(new TextWebSocketFrame(s));
			return true;
		} catch (Exception e) {
			logger.error("推送数据异常", e);
			return false;
		}
	}
}
