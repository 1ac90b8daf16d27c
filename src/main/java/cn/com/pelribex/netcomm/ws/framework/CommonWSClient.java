package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.netcomm.ws.WSNettyClient;

import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

/**
 * WebSocket client that speaks WSManager's packets: received text frames are decoded and
 * dispatched to the mapped AbstractWSClientListeners, and send() encodes a packet.
 */
public class CommonWSClient extends WSNettyClient {

	private WSManager wsManager;

	public WSManager getWsManager() {
		return wsManager;
	}

	public void setWsManager(WSManager wsManager) {
		this.wsManager = wsManager;
	}

	@Override
	public void init() throws Exception {
		for (WSMapping wsMapping : wsManager.getWsMappingMap().values()) {
			((AbstractWSClientListener) wsMapping.getIwsListener()).setCommonWSClient(this);
		}
		if (webSocketClientHandler == null) {
			webSocketClientHandler = new CommonWebSocketClientHandler(this);
		}
		super.init();
	}

	/**
	 * False when not connected and handshaken.
	 */
	public boolean send(WSPacket packet) {
		return sendData(new TextWebSocketFrame(wsManager.encode(packet)));
	}
}
