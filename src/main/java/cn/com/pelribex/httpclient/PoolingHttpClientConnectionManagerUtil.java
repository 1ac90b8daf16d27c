/*
 * Builds the pooled connection manager for HTTP clients: http uses plain sockets, https uses the
 * factory made for sslType, and the pool is capped overall and per route.
 */
package cn.com.pelribex.httpclient;

import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Builds HttpUtil's connection pool for http and https.
 */
public class PoolingHttpClientConnectionManagerUtil {

	public static PoolingHttpClientConnectionManager getPoolingHttpClientConnectionManager(int maxTotal,
			int defaultMaxPerRoute, String sslType) throws Exception {
		// Only these two scheme names get a socket factory; an unknown sslType makes
		// SSLContext.getInstance throw here, before any pool exists.
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory())
				.register("https", SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory(sslType))
				.build();
		PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(registry);
		manager.setMaxTotal(maxTotal);
		// For example, maxTotal 200 with 20 per route lets ten hosts each hold their full share at
		// once.
		manager.setDefaultMaxPerRoute(defaultMaxPerRoute);
		return manager;
	}
}
