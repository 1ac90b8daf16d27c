/*
 * Runs the server side of the WebSocket protocol for one channel and decides which messages a
 * subclass still has to handle. channelRead0 sends the HTTP upgrade request through
 * handleHttpRequest, which rejects bad, non-GET or favicon requests and otherwise performs the
 * handshake. Close frames, ping frames and text frames starting with the server's ping string are
 * answered in handleWebSocketFrame. Whenever the message has been fully handled here, channelRead0
 * ends by throwing BreakException. It returns normally only for other WebSocket frames, which is
 * the signal for a subclass to process them.
 */
package cn.com.pelribex.netcomm.ws;

import io.netty.buffer.ByteBufUtil;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketProtocolServerHandler extends WebSocketServerHandler {

	private static final Logger logger = LoggerFactory.getLogger(WebSocketProtocolServerHandler.class);
	/**
	 * Set on each handshake attempt and needed later to answer a close frame, so a close frame
	 * must not arrive before the handshake request. The pipeline gets a new instance of this
	 * handler per channel, so the field is not shared between connections.
	 */
	private WebSocketServerHandshaker handshaker;

	public WebSocketProtocolServerHandler(WSNettyServer wsNettyServer) {
		super(wsNettyServer);
	}
	
	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg)
			throws Exception {
		if (msg instanceof FullHttpRequest) {
            handleHttpRequest(ctx, (FullHttpRequest) msg);
        } else if (msg instanceof WebSocketFrame) {
        	// A true result means the frame was answered here and falls through to the
        	// BreakException. A false result returns normally so the subclass override can take
        	// the frame.
        	if(!handleWebSocketFrame(ctx, (WebSocketFrame) msg)){
        		return ;
        	}
        }
        // Also reached for a message that is neither an HTTP request nor a WebSocket frame, so
        // such messages are swallowed as well.
        throw new BreakException("握手，关闭，ping/pong通用请求，直接跳过");
	}
	
	private void handleHttpRequest(ChannelHandlerContext ctx, FullHttpRequest req) {
        // Handle a bad request.
        if (!req.decoderResult().isSuccess()) {
        	logger.warn("处理http握手操作，!req.decoderResult().isSuccess()，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
            // Each rejection answers with an empty buffer. sendHttpResponse then writes the status
            // text into it and closes the connection, because the code is not 200.
            sendHttpResponse(ctx, req, new DefaultFullHttpResponse(req.protocolVersion(), HttpResponseStatus.BAD_REQUEST, ctx.alloc().buffer(0)));
            return;
        }
        // Allow only GET methods.
        if (!HttpMethod.GET.equals(req.method())) {
        	logger.warn("处理http握手操作，!GET.equals(req.method())，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
            sendHttpResponse(ctx, req, new DefaultFullHttpResponse(req.protocolVersion(), HttpResponseStatus.FORBIDDEN, ctx.alloc().buffer(0)));
            return;
        }
        if ("/favicon.ico".equals(req.uri())) {
        	logger.warn("处理http握手操作，\"/favicon.ico\".equals(req.uri())，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
            sendHttpResponse(ctx, req, new DefaultFullHttpResponse(req.protocolVersion(), HttpResponseStatus.NOT_FOUND, ctx.alloc().buffer(0)));
            return;
        }
        // The server chooses the handshaker from the request. A null result means the requested
        // WebSocket version is not supported, and the client gets the standard unsupported-version
        // reply.
        handshaker = wsNettyServer.newHandshaker(req);
        if (handshaker == null) {
        	logger.warn("处理http握手操作，不支持此websocket协议，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
            WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(ctx.channel());
        } else {
        	logger.info("处理http握手操作，进行捂手操作，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
            handshaker.handshake(ctx.channel(), req);
        }
    }
	
	private void sendHttpResponse(ChannelHandlerContext ctx, FullHttpRequest req, FullHttpResponse res) {
        // Generate an error page if response getStatus code is not OK (200).
        HttpResponseStatus responseStatus = res.status();
        // For example, a 404 response gets the body "404 Not Found" with Content-Length 13.
        if (responseStatus.code() != 200) {
            ByteBufUtil.writeUtf8(res.content(), responseStatus.toString());
            HttpUtil.setContentLength(res, res.content().readableBytes());
        }
        // Send the response and close the connection if necessary.
        boolean keepAlive = HttpUtil.isKeepAlive(req) && responseStatus.code() == 200;
        HttpUtil.setKeepAlive(res, keepAlive);
        ChannelFuture future = ctx.writeAndFlush(res);
        if (!keepAlive) {
            future.addListener(ChannelFutureListener.CLOSE);
        }
    }

	@SuppressWarnings({ "static-access", "rawtypes" })
	private boolean handleWebSocketFrame(ChannelHandlerContext ctx,
			WebSocketFrame frame) {
		// Check for closing frame
        if (frame instanceof CloseWebSocketFrame) {
        	logger.info("接到关闭frame，关闭握手，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
            // The frame is retained because SimpleChannelInboundHandler releases the message after
            // channelRead0 returns, while the handshaker writes this frame back to the peer.
            handshaker.close(ctx.channel(), (CloseWebSocketFrame) frame.retain());
            return true;
        }
        if (frame instanceof PingWebSocketFrame) {
        	logger.debug("接到ping，发送pong，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
            // The ping payload is retained and reused as the pong body, which keeps it alive past
            // the automatic release of the ping frame.
            ctx.writeAndFlush(new PongWebSocketFrame(frame.content().retain()));
            return true;
        }
        if (frame instanceof TextWebSocketFrame) {
            TextWebSocketFrame tf = ((TextWebSocketFrame) frame);
        	// The check is a prefix match: any text that starts with the ping string counts as an
        	// application-level ping and gets the pong string back.
        	if(tf.text().indexOf(wsNettyServer.getPingString())==0){
        		logger.debug("接到ping，发送pong，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
                ctx.writeAndFlush(new TextWebSocketFrame(wsNettyServer.getPongString()));
                return true;
            }
        }
		return false;
	}

}
