/*
 * Sends HTTP requests through Apache HttpClient 4 and returns the status code and, for a 200
 * reply, the body text in an HttpData. Callers set options through the setters, call init() once
 * to build the shared RequestConfig, the optional pooled connection manager and the SSL socket
 * factory, then call any of the four send methods. Each send method gets a client from
 * getHttpClient, picks a request class from the method string, copies the headers, attaches a
 * body, executes the request and reads the reply. None of them throws: failures are logged and the
 * partly filled HttpData is returned. With pooling on, every client from one instance shares the
 * manager built in init.
 */
package cn.com.pelribex.httpclient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Configuration lives in instance fields while each send call keeps its client, request and
 * response in locals, so one configured instance can be reused for many calls.
 */
public class HttpUtil {

	private static Logger log = LoggerFactory.getLogger(HttpUtil.class);



	/**
	 * post请求
	 */
	public final static String POST = "post";
	/**
	 * get请求
	 */
	public final static String GET = "get";

	/**
	 * put请求
	 */
	public final static String PUT = "put";

	/**
	 * delete请求
	 */
	public final static String DELETE = "delete";
	
	/**
	 * patch请求
	 */
	public final static String PATCH = "patch";

	/**
	 * head请求
	 */
	public final static String HEAD = "head";
	
	
	

	/**
	 * 请求编码
	 */
	private String encode = "UTF-8";
	/**
	 * 是否使用链接池，默认是
	 */
	private boolean isUsePool = true;

	/**
	 * 链接池最大值，默认是1
	 */
	private int maxTotal = 1;
	/**
	 * 每个路由的最大连接数，默认为1
	 */
	private int defaultMaxPerRoute = 1;

	/**
	 * 使用的ssl类型
	 */
	private String sslType = null;

	/**
	 * 建立链接的超时时间 默认为100s
	 */
	private int connectTimeout = 100000;

	/**
	 * 数据传输的最长时间 默认为100s
	 */
	private int socketTimeout = 100000;

	/**
	 * 链接不够用的时候等待的时间 默认为100s
	 */
	private int connectionRequestTimeout = 100000;

	/**
	 * Built by init only when isUsePool is true, otherwise left null; it is sized by maxTotal and
	 * defaultMaxPerRoute, so with the defaults of 1 and 1 a second concurrent request waits up to
	 * connectionRequestTimeout (100000 ms) for the single connection.
	 */
	private PoolingHttpClientConnectionManager poolingHttpClientConnectionManager;

	/**
	 * Built by init from sslType but handed only to unpooled clients; pooled clients get their TLS
	 * setup from the connection manager, which receives the same sslType.
	 */
	private SSLConnectionSocketFactory sslSocketFactory;
	
	/**
	 * 属性初始化
	 * @throws Exception
	 */
	public void init() throws Exception {
		// RequestConfig takes milliseconds, so the default 100000 is 100 seconds; the values are
		// copied into this object, so timeout setters called after init have no effect until init
		// runs again.
		requestConfig = RequestConfig.custom().setConnectTimeout(connectTimeout).setSocketTimeout(socketTimeout)
				.setConnectionRequestTimeout(connectionRequestTimeout).build();
		// The manager is created once here and shared by every client getHttpClient builds
		// afterwards.
		if (isUsePool) {
			poolingHttpClientConnectionManager  = PoolingHttpClientConnectionManagerUtil
					.getPoolingHttpClientConnectionManager(maxTotal, defaultMaxPerRoute, sslType);
		}
		// Built even when pooling is on, so an sslType that the factory rejects makes init fail in
		// both modes.
		sslSocketFactory = SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory(sslType);
	}

	/**
	 * 默认请求设置
	 */
	private RequestConfig requestConfig;

	/**
	 * 请求类型
	 */
	private final static String CONTENT_TYPE_JSON = "application/json";

	/**
	 * Used as the body type by sendByte, while send labels its string bodies with
	 * CONTENT_TYPE_JSON.
	 */
	private final static String CONTENT_TYPE_OCTET = "application/octet-stream";

	/**
	 * encode is read on every send rather than captured by init, so setEncode applies to the next
	 * call; it sets the charset of outgoing string bodies, the charset parameter of both body
	 * types and the fallback charset for decoding replies that declare none.
	 */
	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public boolean isUsePool() {
		return isUsePool;
	}

	/**
	 * getHttpClient reads this flag on every call, while init builds the pool manager only if the
	 * flag was true when init ran.
	 */
	public void setUsePool(boolean usePool) {
		isUsePool = usePool;
	}

	public int getMaxTotal() {
		return maxTotal;
	}

	/**
	 * Read only by init, together with defaultMaxPerRoute, to size the pool.
	 */
	public void setMaxTotal(int maxTotal) {
		this.maxTotal = maxTotal;
	}

	public int getDefaultMaxPerRoute() {
		return defaultMaxPerRoute;
	}

	public void setDefaultMaxPerRoute(int defaultMaxPerRoute) {
		this.defaultMaxPerRoute = defaultMaxPerRoute;
	}

	public String getSslType() {
		return sslType;
	}

	/**
	 * Read only by init, which passes it to both the pool factory and the SSL factory.
	 */
	public void setSslType(String sslType) {
		this.sslType = sslType;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	/**
	 * Like the other timeout setters, this only affects requests after the next init call.
	 */
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getSocketTimeout() {
		return socketTimeout;
	}

	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	public int getConnectionRequestTimeout() {
		return connectionRequestTimeout;
	}

	public void setConnectionRequestTimeout(int connectionRequestTimeout) {
		this.connectionRequestTimeout = connectionRequestTimeout;
	}

	/**
	 * 获取httpClient
	 * @return
	 */
	public CloseableHttpClient getHttpClient() {
		// A new client is built on every call. Pooled clients share one manager and are not closed
		// by the send methods, because in HttpClient 4 closing a client closes its connection
		// manager, which would break every later call. Unpooled clients own their connections and
		// are closed in each send method's finally block.
		if (isUsePool) {
			return HttpClients.custom().setConnectionManager(poolingHttpClientConnectionManager)
					.setDefaultRequestConfig(requestConfig).build();
		}
		return HttpClients.custom().setSSLSocketFactory(sslSocketFactory).setDefaultRequestConfig(requestConfig)
				.build();
	}
	
	/**
	 * 发送bytearray请求
	 * @param data 发送的字节数组
	 * @param url 请求地址
	 * @param headers 请求header
	 * @param urlType 请求类型
	 * @return
	 */
	public HttpData sendByte(byte[] data, String url, Map<String, String> headers, String urlType){
		// Filled in step by step: if execution throws, the status code and data stay unset in the
		// object returned.
		HttpData responseData = new HttpData();

		CloseableHttpClient httpClient = null;
		CloseableHttpResponse httpResponse = null;

		try {
			// 获取httpclient
			httpClient =  getHttpClient();
			HttpRequestBase httpRequest;

			// 根据请求类型新建httprequest，未知类型按post处理
			switch (urlType){
				// Switching on a null urlType throws NullPointerException inside the try, so the
				// catch logs it and no request is sent; GET, DELETE and HEAD ignore data.
				case GET:
					httpRequest = new HttpGet(url);
					break;
				case PUT:
					httpRequest = new HttpPut(url);
					// Only null is skipped: new byte[0] still becomes a zero-length body typed
					// application/octet-stream.
					if (data != null){
						// An unknown charset name in encode throws here and is handled by the
						// catch, so the request is never executed.
						ContentType contentType = ContentType.create(CONTENT_TYPE_OCTET, encode);
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data, contentType);
						((HttpPut) httpRequest).setEntity(byteArrayEntity);
					}
					break;
				case DELETE:
					httpRequest = new HttpDelete(url);
					break;
				case HEAD:
					httpRequest = new HttpHead(url);
					break;
				case PATCH:
					httpRequest = new HttpPatch(url);
					if (data != null){
						ContentType contentType = ContentType.create(CONTENT_TYPE_OCTET, encode);
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data, contentType);
						((HttpPatch) httpRequest).setEntity(byteArrayEntity);
					}
					break;
				// Anything other than the five other constants, including POST itself and "GET" in
				// upper case, becomes a POST with the bytes as body.
				default:
					httpRequest = new HttpPost(url);
					if (data != null){
						ContentType contentType = ContentType.create(CONTENT_TYPE_OCTET, encode);
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data, contentType);
						((HttpPost) httpRequest).setEntity(byteArrayEntity);
					}
					break;

			}

			// 添加请求头
			if(headers != null){
				// addHeader appends rather than replaces, and the headers are added in the map's
				// key iteration order.
				Object[] key = headers.keySet().toArray();
				for(int i = 0; i < key.length; i++) {
					String keyString = String.valueOf(key[i]);
					httpRequest.addHeader(keyString, headers.get(keyString));
				}
			}

			// 发起请求
			httpResponse = httpClient.execute(httpRequest);

			// 解析相应结果
			int statusCode =  httpResponse.getStatusLine().getStatusCode();

			// Set before the 200 check, so callers can still see codes such as 404 or 500.
			responseData.setStatusCode(statusCode);

			// Only exactly 200 reads the body: a 201 or 204 reply leaves data unset and logs a
			// warning.
			if (statusCode == 200) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					// EntityUtils.toString uses the charset the reply declares, falling back to
					// encode; reading the entity fully lets closing the response return a pooled
					// connection for reuse.
					String result = EntityUtils.toString(entity, encode);
					responseData.setData(result);

				}else {
					if (log != null){
						log.warn("responseEntity为空");
					}
				}
			}else {
				if (log != null){
					log.warn("http返回码为：" + statusCode + "请注意");
				}

			}
			
		}catch (Exception e) {
			// Catches everything thrown above, such as a malformed URL, a timeout or a bad charset
			// name, so callers must check the returned status code rather than expect an
			// exception.
			if (log != null){
				log.error("http请求异常", e);
			}
			
		}finally {
			// Only unpooled clients are closed, because closing a pooled one would close the
			// shared manager.
			if(!isUsePool) {
				if(httpClient != null) {
					try {
						httpClient.close();
					} catch (IOException e) {
						if (log != null){
							log.error("关闭httpClient异常", e);
						}
					}
				}
			}
			
			// Closing the response releases its connection, back to the pool when pooling is on.
			if(httpResponse != null) {
				try {
					httpResponse.close();
				} catch (IOException e) {
					if (log != null){
						log.error("关闭httpResponse异常", e);
					}
				}
			}
		}

		return responseData;
	}

	/**
	 * Same flow as sendByte, but the string is encoded with encode and labelled application/json,
	 * and both null and "" send no body. For example, send("{\"a\":1}", url, null, "put") sends a
	 * PUT with a 7-byte JSON body, while send("", url, null, "post") sends a POST with no entity.
	 */
	public HttpData send(String data, String url, Map<String, String> headers, String urlType){
		HttpData responseData = new HttpData();

		CloseableHttpClient httpClient = null;
		CloseableHttpResponse httpResponse = null;

		try {
			// 获取httpclient
			httpClient =  getHttpClient();
			HttpRequestBase httpRequest;

			// 根据请求类型新建httprequest，未知类型按post处理
			switch (urlType){
				case GET:
					httpRequest = new HttpGet(url);
					break;
				case PUT:
					httpRequest = new HttpPut(url);
					// Unlike sendByte, an empty string also suppresses the body.
					if (data != null && !data.equals("")){
						// An unknown encode name throws UnsupportedEncodingException here, which
						// the catch logs.
						byte[] b = data.getBytes(encode);
						ContentType contentType = ContentType.create(CONTENT_TYPE_JSON, encode);
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(b, contentType);
						((HttpPut) httpRequest).setEntity(byteArrayEntity);
					}
					break;
				case DELETE:
					httpRequest = new HttpDelete(url);
					break;
				case HEAD:
					httpRequest = new HttpHead(url);
					break;
				case PATCH:
					httpRequest = new HttpPatch(url);
					if (data != null && !data.equals("")){
						byte[] b = data.getBytes(encode);
						ContentType contentType = ContentType.create(CONTENT_TYPE_JSON, encode);
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(b, contentType);
						((HttpPatch) httpRequest).setEntity(byteArrayEntity);
					}
					break;
				default:
					httpRequest = new HttpPost(url);
					if (data != null && !data.equals("")){
						byte[] b = data.getBytes(encode);
						ContentType contentType = ContentType.create(CONTENT_TYPE_JSON, encode);
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(b, contentType);
						((HttpPost) httpRequest).setEntity(byteArrayEntity);
					}
					break;

			}

			// 添加请求头
			if(headers != null){
				Object[] key = headers.keySet().toArray();
				for(int i = 0; i < key.length; i++) {
					String keyString = String.valueOf(key[i]);
					httpRequest.addHeader(keyString, headers.get(keyString));
				}
			}

			// 发起请求
			httpResponse = httpClient.execute(httpRequest);

			// 解析相应结果
			int statusCode =  httpResponse.getStatusLine().getStatusCode();

			responseData.setStatusCode(statusCode);

			if (statusCode == 200) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					String result = EntityUtils.toString(entity, encode);
					responseData.setData(result);

				}else {
					if (log != null){
						log.warn("responseEntity为空");
					}
				}
			}else {
				if (log != null){
					log.warn("http返回码为：" + statusCode + "请注意");
				}

			}
			
		}catch (Exception e) {
			if (log != null){
				log.error("http请求异常", e);
			}
			
		}finally {
			if(!isUsePool) {
				if(httpClient != null) {
					try {
						httpClient.close();
					} catch (IOException e) {
						if (log != null){
							log.error("关闭httpClient异常", e);
						}
					}
				}
			}
			
			if(httpResponse != null) {
				try {
					httpResponse.close();
				} catch (IOException e) {
					if (log != null){
						log.error("关闭httpResponse异常", e);
					}
				}
			}
		}

		return responseData;
	}
	
	/**
	 * 发送文件请求
	 * @param file 发送的文件
	 * @param url 请求地址
	 * @param headers 请求头
	 * @param urlType 请求类型
	 * @return
	 */
	public HttpData sendFile(File file, String url, Map<String, String> headers, String urlType){
		// Only PUT and PATCH are kept and every other method string becomes POST, so the cast
		// below always meets an entity-enclosing request.
		HttpData responseData = new HttpData();

		CloseableHttpClient httpClient = null;
		CloseableHttpResponse httpResponse = null;

		try {
			// 获取httpclient
			httpClient =  getHttpClient();
			HttpRequestBase httpRequest;
			
			// 根据请求类型新建httprequest，只支持put、patch，其余按post处理
			switch (urlType){
				case PUT:
					httpRequest = new HttpPut(url);
					break;
				case PATCH:
					httpRequest = new HttpPatch(url);
					break;
				default:
					httpRequest = new HttpPost(url);
					break;

			}

			// 添加请求头
			if(headers != null){
				Object[] key = headers.keySet().toArray();
				for(int i = 0; i < key.length; i++) {
					String keyString = String.valueOf(key[i]);
					httpRequest.addHeader(keyString, headers.get(keyString));
				}
			}
			
			// The body has a single multipart part named "file"; the file is read while the
			// request is written, so a missing or unreadable file fails inside execute and is
			// caught.
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.addPart("file", new FileBody(file));
			
			((HttpEntityEnclosingRequestBase) httpRequest).setEntity(builder.build());

			// 发起请求
			httpResponse = httpClient.execute(httpRequest);

			// 解析相应结果
			int statusCode =  httpResponse.getStatusLine().getStatusCode();

			responseData.setStatusCode(statusCode);

			if (statusCode == 200) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					String result = EntityUtils.toString(entity, encode);
					responseData.setData(result);

				}else {
					if (log != null){
						log.warn("responseEntity为空");
					}
				}
			}else {
				if (log != null){
					log.warn("http返回码为：" + statusCode + "请注意");
				}

			}
			
		}catch (Exception e) {
			if (log != null){
				log.error("http请求异常", e);
			}
			
		}finally {
			if(!isUsePool) {
				if(httpClient != null) {
					try {
						httpClient.close();
					} catch (IOException e) {
						if (log != null){
							log.error("关闭httpClient异常", e);
						}
					}
				}
			}
			
			if(httpResponse != null) {
				try {
					httpResponse.close();
				} catch (IOException e) {
					if (log != null){
						log.error("关闭httpResponse异常", e);
					}
				}
			}
		}

		return responseData;
	}


	/**
	 * 发送form表单提交请求
	 * @param data
	 * @param url
	 * @param headers
	 * @param urlType
	 * @return
	 */
	public HttpData sendFromData(Map<String, Object> data, String url, Map<String, String> headers, String urlType){
		HttpData responseData = new HttpData();

		CloseableHttpClient httpClient = null;
		CloseableHttpResponse httpResponse = null;

		try {
			// 获取httpclient
			httpClient =  getHttpClient();
			HttpRequestBase httpRequest;

			// 根据请求类型新建httprequest，只支持put、patch，其余按post处理
			switch (urlType){
				case PUT:
					httpRequest = new HttpPut(url);
					break;
				case PATCH:
					httpRequest = new HttpPatch(url);
					break;
				default:
					// GET, DELETE and HEAD are sent as POST here, keeping the later cast to
					// HttpEntityEnclosingRequestBase valid.
					httpRequest = new HttpPost(url);
					break;

			}

			// 添加请求头
			if(headers != null){
				Object[] key = headers.keySet().toArray();
				for(int i = 0; i < key.length; i++) {
					String keyString = String.valueOf(key[i]);
					httpRequest.addHeader(keyString, headers.get(keyString));
				}
			}

			// Added after the caller's headers, so a Content-Type the caller supplied is sent
			// alongside this one.
			httpRequest.addHeader("Content-Type", "application/x-www-form-urlencoded");
			// Pairs are always encoded as UTF-8 whatever encode holds, while the reply is still
			// decoded with encode.
			List<NameValuePair> parameters = new ArrayList<NameValuePair>();
			// A null data map throws here and lands in the catch, so nothing is sent.
			Object[] key = data.keySet().toArray();
			for(int i = 0; i < key.length; i++) {
				String keyString = String.valueOf(key[i]);
				// Each value goes through toString, so a null value throws; {"n": 5, "s": "a b"}
				// becomes the body n=5&s=a+b.
				String value = data.get(keyString).toString();
				parameters.add(new BasicNameValuePair(keyString, value));
			}
			((HttpEntityEnclosingRequestBase) httpRequest).setEntity(new UrlEncodedFormEntity(parameters, StandardCharsets.UTF_8));

			// 发起请求
			httpResponse = httpClient.execute(httpRequest);

			// 解析相应结果
			int statusCode =  httpResponse.getStatusLine().getStatusCode();

			responseData.setStatusCode(statusCode);

			if (statusCode == 200) {
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null) {
					String result = EntityUtils.toString(entity, encode);
					responseData.setData(result);

				}else {
					if (log != null){
						log.warn("responseEntity为空");
					}
				}
			}else {
				if (log != null){
					log.warn("http返回码为：" + statusCode + "请注意");
				}

			}

		}catch (Exception e) {
			if (log != null){
				log.error("http请求异常", e);
			}

		}finally {
			if(!isUsePool) {
				if(httpClient != null) {
					try {
						httpClient.close();
					} catch (IOException e) {
						if (log != null){
							log.error("关闭httpClient异常", e);
						}
					}
				}
			}

			if(httpResponse != null) {
				try {
					httpResponse.close();
				} catch (IOException e) {
					if (log != null){
						log.error("关闭httpResponse异常", e);
					}
				}
			}
		}

		return responseData;
	}

	/**
	 * Runs with the defaults, a pool of one connection, and sends three GETs one after another;
	 * they can share the single connection because each call consumes and closes its response
	 * before returning.
	 */
	public static void main(String[] args) throws Exception {
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.init();
		// The lower-case "get" matches the GET constant, so the null data is ignored and no body
		// is sent.
		HttpData httpData = httpUtil.send(null, "https://www.baidu.com", null, "get");
		httpUtil.send(null, "https://www.baidu.com", null, "get");
		httpUtil.send(null, "https://www.baidu.com", null, "get");
		// Prints the first reply's body three times, because the results of the other two calls
		// are discarded.
		System.out.println(httpData.getData());
		System.out.println(httpData.getData());
		System.out.println(httpData.getData());
	}
	
	

}
