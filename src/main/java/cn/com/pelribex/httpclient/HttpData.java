package cn.com.pelribex.httpclient;

/**
 * Result of an HttpUtil send: the status code and, for 200, the body text.
 */
public class HttpData {
	private int statusCode;
	private String data;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
