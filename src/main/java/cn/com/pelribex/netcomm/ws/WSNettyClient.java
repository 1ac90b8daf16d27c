/*
 * Runs a WebSocket client over Netty on top of AbstractNettyClient. init parses the url into
 * scheme, host, port and, for wss, an SSL context. initPipeline stacks TLS, HTTP codec,
 * aggregator, optional compression and the WebSocketClientHandler. connect then blocks until that
 * handler settles the handshake promise. The handshake flag, set here on success and cleared in
 * disConnect, gates sendData together with the inherited isConnect flag.
 */
package cn.com.pelribex.netcomm.ws;

import cn.com.pelribex.netcomm.AbstractNettyClient;

import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.handler.codec.http.HttpClientCodec;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketClientCompressionHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.InsecureTrustManagerFactory;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * websocket实现
 * 支持wss://连接
 */
public class WSNettyClient extends AbstractNettyClient {

    private static final Logger logger = LoggerFactory.getLogger(WSNettyClient.class);

    private String scheme;
    private SslContext sslCtx;
    /**
     * Parsed only in resolveUrl, so setUrl must come before init to take effect.
     */
    private String url = "wss://127.0.0.1:8080/websocket";
    //根据url从url中获取
    private URI uri;
    private boolean compression = true;
    /**
     * 2 MiB (2,097,152 bytes) limit on one aggregated HTTP message, such as the handshake
     * response.
     */
    private int aggregatorMaxContentLength = 1024 * 1024 * 2;
    protected WebSocketClientHandler webSocketClientHandler;
    //是否握手
    private boolean handshake = false;
    //客户端超时时间
    private int timeout = 3000;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public URI getUri() {
        return uri;
    }

    public boolean isCompression() {
        return compression;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public int getAggregatorMaxContentLength() {
        return aggregatorMaxContentLength;
    }

    public void setAggregatorMaxContentLength(int aggregatorMaxContentLength) {
        this.aggregatorMaxContentLength = aggregatorMaxContentLength;
    }

    public WebSocketClientHandler getWebSocketClientHandler() {
        return webSocketClientHandler;
    }

    public void setWebSocketClientHandler(WebSocketClientHandler webSocketClientHandler) {
        this.webSocketClientHandler = webSocketClientHandler;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void init() throws Exception {
        // Resolving first means uri, scheme, host, port and sslCtx are set before the inherited
        // initialisation, and before the handler's channelActive reads getUri().
        resolveUrl();
        super.init();
    }

    protected void resolveUrl() throws Exception {
        uri = new URI(url);
        scheme = uri.getScheme();
        host = uri.getHost();
        port = uri.getPort();
        if(port == -1){
            port = "wss".equalsIgnoreCase(scheme) ? 443 : 80;
        }
        // Built only for wss and only once, so a repeated init keeps the existing context.
        if("wss".equalsIgnoreCase(scheme) && sslCtx==null){
            sslCtx = SslContextBuilder.forClient()
                    .trustManager(InsecureTrustManagerFactory.INSTANCE).build();
        }
    }

    @Override
    public void initOption() {
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true).option(ChannelOption.SO_REUSEADDR, true);
    }


    @Override
    public void connect() {
        super.connect();
        if(isConnect){
            //同步等待handshake完成
            try {
                // Blocks until the handler settles the promise. The handler fails it on a rejected
                // handshake, an inactive channel or an exception; sync then throws, the catch logs
                // it and handshake stays false.
                webSocketClientHandler.getHandshakeFuture().sync();
                this.handshake=true;
                logger.info("与websocket服务器握手成功，url:{}", url);
                handshakeSuccess();
            } catch (Exception e) {
                logger.error("握手失败", e);
			}
        }
    }

    @Override
    protected void disConnect() {
        super.disConnect();
        // Cleared so sendData refuses frames until the next successful handshake.
        this.handshake=false;
    }

    @Override
    public void initPipeline(Channel channel) {
        if("wss".equalsIgnoreCase(scheme)){
            // TLS goes first so every HTTP and WebSocket byte passes through it; host and port are
            // handed to the SSL engine.
            channel.pipeline().addLast(sslCtx.newHandler(channel.alloc(),host,port));
        }
        channel.pipeline().addLast(new HttpClientCodec());
        // Aggregation delivers the handshake response as one FullHttpResponse, which the handler
        // casts directly.
        channel.pipeline().addLast(new HttpObjectAggregator(aggregatorMaxContentLength));
        if(compression) {
            channel.pipeline().addLast(WebSocketClientCompressionHandler.INSTANCE);
        }
        channel.pipeline().addLast(webSocketClientHandler);
    }


    public boolean sendData(WebSocketFrame webSocketFrame) {
        if(isConnect && handshake){
            try {
                // writeAndFlush is asynchronous, so true means the frame was queued, not
                // delivered; only exceptions thrown during the call are caught.
                channel.writeAndFlush(webSocketFrame);
                return true;
            } catch (Exception e) {
                logger.error("发送数据失败，连接状态:{},握手状态:{}", isConnect,handshake,e);
                return false;
            }
        }
        logger.warn("发送数据失败，连接状态:{},握手状态:{}", isConnect,handshake);
        return false;
    }

    /**
     * Sends a WebSocket ping control frame as the inherited heartbeat; the sendData result is
     * dropped, so a ping sent before the handshake is only logged.
     */
    @Override
    protected void sendPing() {
        //发送ping
        sendData(new PingWebSocketFrame());
    }

    //握手成功后的回调，供子类覆盖
    public void handshakeSuccess(){

    }

}
