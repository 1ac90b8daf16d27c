package cn.com.pelribex.netcomm.ws.framework;

/**
 * Client-side listener; CommonWSClient.init() gives it the client to send replies through.
 */
public abstract class AbstractWSClientListener implements IWSListener {
	private CommonWSClient commonWSClient;

	public CommonWSClient getCommonWSClient() {
		return commonWSClient;
	}

	public void setCommonWSClient(CommonWSClient commonWSClient) {
		this.commonWSClient = commonWSClient;
	}
}
