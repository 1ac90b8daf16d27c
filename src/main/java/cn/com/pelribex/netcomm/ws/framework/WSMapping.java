package cn.com.pelribex.netcomm.ws.framework;

/**
 * Ties a packet code to the listener that handles it.
 */
public class WSMapping {
	private final String code;
	private final IWSListener iwsListener;

	public WSMapping(String code, IWSListener iwsListener) {
		this.code = code;
		this.iwsListener = iwsListener;
	}

	public String getCode() {
		return code;
	}

	public IWSListener getIwsListener() {
		return iwsListener;
	}
}
