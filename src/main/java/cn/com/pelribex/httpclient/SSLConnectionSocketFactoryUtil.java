package cn.com.pelribex.httpclient;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

/**
 * Builds the https socket factory for HttpUtil.
 */
public class SSLConnectionSocketFactoryUtil {

	/**
	 * sslType null or empty gives the system default; otherwise an SSLContext of that protocol
	 * (e.g. "TLSv1.2") with the default key and trust managers.
	 */
	public static SSLConnectionSocketFactory getSSLConnectionSocketFactory(String sslType) throws Exception {
		if (sslType == null || sslType.isEmpty()) {
			return SSLConnectionSocketFactory.getSocketFactory();
		}
		SSLContext sslContext = SSLContext.getInstance(sslType);
		sslContext.init(null, null, null);
		return new SSLConnectionSocketFactory(sslContext);
	}
}
