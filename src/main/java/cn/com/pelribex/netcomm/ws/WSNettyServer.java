/*
 * Sets up a Netty WebSocket server on AbstractNettyServer. init can build a TLS context from a
 * freshly generated self-signed certificate. initPipeline stacks TLS, HTTP codec, aggregator,
 * optional compression and, when protocol is set, Netty's protocol handler, which performs
 * handshakes itself. Without that handler, handshakes can be created through newHandshaker, whose
 * factory is built once and then reused. The other methods build the advertised ws or wss address
 * and write heartbeat frames to a given channel.
 */
package cn.com.pelribex.netcomm.ws;

import cn.com.pelribex.netcomm.AbstractNettyServer;
import cn.com.pelribex.netcomm.LocalAddressUtil;

import io.netty.channel.Channel;
import io.netty.channel.ChannelOption;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.handler.codec.http.websocketx.extensions.compression.WebSocketServerCompressionHandler;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.handler.ssl.util.SelfSignedCertificate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetAddress;

public class WSNettyServer extends AbstractNettyServer{

    public static final Logger logger = LoggerFactory.getLogger(WSNettyServer.class);

    /**
     * Read in init, initPipeline and getWebSocketLocation, so it must be set before init for TLS
     * to be configured.
     */
    private boolean ssl = false;
    private SslContext sslCtx;
    private String websocketPath = "/websocket";
    private boolean compression = true;
    private int aggregatorMaxContentLength = 1024 * 1024 * 2;
    /**
     * When true, Netty's WebSocketServerProtocolHandler answers the upgrade on websocketPath.
     */
    private boolean protocol = false;

    private WebSocketServerHandshakerFactory wsFactory;

    //自定义心跳报文
    private String pingString = HeartBeatType.HEART_BEAT_PING;
    private String pongString = HeartBeatType.HEART_BEAT_PONG;

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public String getWebsocketPath() {
        return websocketPath;
    }

    public void setWebsocketPath(String websocketPath) {
        this.websocketPath = websocketPath;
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

    public boolean isProtocol() {
        return protocol;
    }

    public void setProtocol(boolean protocol) {
        this.protocol = protocol;
    }

    public String getPingString() {
        return pingString;
    }

    public void setPingString(String pingString) {
        this.pingString = pingString;
    }

    public String getPongString() {
        return pongString;
    }

    public void setPongString(String pongString) {
        this.pongString = pongString;
    }

    @Override
    public void init() throws Exception {
        if(ssl){
            // A new certificate is generated on each init call, so each init yields a different
            // server certificate.
            SelfSignedCertificate selfSignedCertificate = new SelfSignedCertificate();
            sslCtx = SslContextBuilder.forServer(selfSignedCertificate.certificate(),selfSignedCertificate.privateKey()).build();
        }
        super.init();
    }

    @Override
    public void initOption() {
        // The backlog of 1024 applies to the listening socket; the two childOption calls apply to
        // each accepted connection.
        serverBootstrap.option(ChannelOption.SO_BACKLOG, Integer.valueOf("1024"));
        serverBootstrap.childOption(ChannelOption.TCP_NODELAY,Boolean.TRUE);
        serverBootstrap.childOption(ChannelOption.SO_REUSEADDR,Boolean.TRUE);
    }

    @Override
    public void initPipeline(Channel channel) {
        if(ssl) {
            // Uses the sslCtx built in init; it sits first so the HTTP codec sees decrypted bytes.
            channel.pipeline().addLast(sslCtx.newHandler(channel.alloc()));
        }
        channel.pipeline().addLast(new HttpServerCodec());
        // Merges requests of up to aggregatorMaxContentLength into full messages, which both the
        // protocol handler and newHandshaker's FullHttpRequest need.
        channel.pipeline().addLast(new HttpObjectAggregator(aggregatorMaxContentLength));
        if(compression) {
            channel.pipeline().addLast(new WebSocketServerCompressionHandler());
        }
        if(protocol){
            // Arguments: path websocketPath, no subprotocols (null), extensions allowed (true),
            // which lets the compression handler above negotiate.
            channel.pipeline().addLast(new WebSocketServerProtocolHandler(this.websocketPath,null,true));
        }
    }

    public WebSocketServerHandshaker newHandshaker(FullHttpRequest req){
        // Created on first call under a lock on this. It uses the websocketPath of that moment, no
        // subprotocols, extensions allowed and a 5 MiB (5,242,880-byte) frame payload limit. Later
        // changes to websocketPath do not reach it.
        if(wsFactory==null){
            synchronized (this){
                if(wsFactory==null){
                    wsFactory = new WebSocketServerHandshakerFactory(
                            this.websocketPath, null, true, 5 * 1024 * 1024);
                }
            }
        }
        // Netty's factory returns null for an unsupported WebSocket version, so callers must check
        // the result.
        return wsFactory.newHandshaker(req);
    }

    public String getWebSocketLocation() {
        InetAddress localAddress = LocalAddressUtil.getLocalAddress0();
        if (localAddress == null) {
            localAddress = InetAddress.getLoopbackAddress();
        }
        String location = localAddress.getHostAddress()+":"+this.getPort()+this.getWebsocketPath();
        if (this.isSsl()) {
            return "wss://" + location;
        } else {
            return "ws://" + location;
        }
    }

    public boolean sendPing(Channel channel) {
        try {
            // A ping control frame; true only means no exception was thrown while queuing the
            // write.
            channel.writeAndFlush(new PingWebSocketFrame());
            return true;
        } catch (Exception e) {
            logger.error("发送ping异常", e);
            return false;
        }
    }

    public boolean sendPingString(Channel channel) {
        try {
            // Unlike sendPing, the heartbeat here is a text frame carrying pingString.
            channel.writeAndFlush(new TextWebSocketFrame(pingString));
            return true;
        } catch (Exception e) {
            logger.error("发送pingString异常", e);
            return false;
        }
    }

    @Override
    public void initHandler() {

    }

}
