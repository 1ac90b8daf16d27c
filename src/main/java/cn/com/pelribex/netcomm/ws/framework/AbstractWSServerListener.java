package cn.com.pelribex.netcomm.ws.framework;

/**
 * Server-side listener; CommonWSServer.init() gives it the server to send replies through.
 */
public abstract class AbstractWSServerListener implements IWSListener {
	private CommonWSServer commonWSServer;

	public CommonWSServer getCommonWSServer() {
		return commonWSServer;
	}

	public void setCommonWSServer(CommonWSServer commonWSServer) {
		this.commonWSServer = commonWSServer;
	}
}
