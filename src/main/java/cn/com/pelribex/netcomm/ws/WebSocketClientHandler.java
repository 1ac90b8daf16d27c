/*
 * Drives the client side of the WebSocket handshake and the control frames for one WSNettyClient.
 * handlerAdded creates the promise, and channelActive builds a version 13 handshaker from the
 * client's URI and sends the upgrade request. The first inbound message then finishes the
 * handshake and settles the promise that WSNettyClient.connect waits on. Afterwards ping is
 * answered with pong, pong refreshes the client's pong time and close closes the channel.
 * channelInactive and exceptionCaught fail a still-pending promise so the waiting caller wakes up.
 */
package cn.com.pelribex.netcomm.ws;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultHttpHeaders;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketClientHandshakerFactory;
import io.netty.handler.codec.http.websocketx.WebSocketHandshakeException;
import io.netty.handler.codec.http.websocketx.WebSocketVersion;
import io.netty.util.CharsetUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shareable, yet one instance holds a single handshaker and promise, replaced on each
 * channelActive and handlerAdded, so they reflect the channel most recently added or activated.
 */
@ChannelHandler.Sharable
public class WebSocketClientHandler extends SimpleChannelInboundHandler<Object> {

	private static final Logger logger = LoggerFactory.getLogger(WebSocketClientHandler.class);
	private WebSocketClientHandshaker handshaker;
	private ChannelPromise handshakeFuture;
    protected WSNettyClient wsNettyClient;

    public ChannelPromise getHandshakeFuture() {
		return handshakeFuture;
	}

    public WebSocketClientHandler(WSNettyClient wsNettyClient) {
        this.wsNettyClient = wsNettyClient;
    }

	public WebSocketClientHandshaker getHandshaker() {
		return handshaker;
	}

	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
		logger.debug("channelRead0 "+Thread.currentThread().getName());
		Channel ch = ctx.channel();
		// Until the handshake completes, the message is taken as the upgrade response. Any other
		// type fails the cast with ClassCastException, which bypasses the catch below.
		if (!handshaker.isHandshakeComplete()) {
			try {
				// On success Netty's handshaker reconfigures the pipeline so later reads arrive as
				// WebSocket frames.
				handshaker.finishHandshake(ch, (FullHttpResponse) msg);
				logger.info("WebSocket Client connected!");
				handshakeFuture.setSuccess();
			} catch (WebSocketHandshakeException e) {
				logger.info("WebSocket Client failed to connect");
				handshakeFuture.setFailure(e);
                // Failing the promise wakes connect(); closing then drops the rejected connection.
                wsNettyClient.closeChannel();
			}
			// Thrown after both success and failure, so the response never reaches the checks
			// below.
			throw new BreakException("握手请求，直接跳过");
		}

		// After the handshake, an HTTP response becomes an exception, which Netty routes to
		// exceptionCaught.
		if (msg instanceof FullHttpResponse) {
			FullHttpResponse response = (FullHttpResponse) msg;
			throw new IllegalStateException(
					"Unexpected FullHttpResponse (getStatus=" + response.status() + ", content=" + response.content().toString(CharsetUtil.UTF_8) + ")");
		}

		// Only control frames are handled here; text, binary and continuation frames match no
		// branch and return normally.
		if (msg instanceof PingWebSocketFrame) {
			logger.info("接到PingWebSocketFrame，发送PongWebSocketFrame");
			PingWebSocketFrame ping = (PingWebSocketFrame) msg;
			// retain() is needed because SimpleChannelInboundHandler releases msg after
			// channelRead0, while the pong reuses the same content buffer.
			ctx.writeAndFlush(new PongWebSocketFrame(ping.content().retain()));
			throw new BreakException("接到ping，直接跳过");
		}else if(msg instanceof PongWebSocketFrame){
			logger.info("接到PongWebSocketFrame，派发pong事件");
            //update时间
            wsNettyClient.refreshPongTime();
			throw new BreakException("接到pong，更新时间成功，直接跳过");
		}else if(msg instanceof CloseWebSocketFrame){
			logger.info("接到CloseWebSocketFrame，进行关闭操作");
            //关闭服务
            wsNettyClient.closeChannel();
			//跳过
			throw new BreakException("接到close，直接跳过");
		}
	}

	//通道注册到EventLoop时触发
	@Override
	public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
		super.channelRegistered(ctx);
		logger.debug("channelRegistered "+Thread.currentThread().getName());
	}

	//通道从EventLoop注销时触发
	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
		super.channelUnregistered(ctx);
		logger.debug("channelUnregistered "+Thread.currentThread().getName());
	}

	//连接建立后发起握手
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		logger.info("channelActive "+Thread.currentThread().getName());
		//建立连接
		handshaker = WebSocketClientHandshakerFactory.newHandshaker(wsNettyClient.getUri(), WebSocketVersion.V13,
				null, true, new DefaultHttpHeaders());
		// Uses the URI resolved in WSNettyClient.init, version 13, no subprotocol, extensions
		// allowed and no extra headers, and sends the request as soon as the connection is active.
		handshaker.handshake(ctx.channel());
	}

	//连接断开时触发
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		logger.info("channelInactive "+Thread.currentThread().getName());
		//update handshakeFuture
		try {
			// Only a pending promise is failed, so a finished handshake keeps its result while a
			// blocked connect() is released.
			if(!handshakeFuture.isDone()) {
				logger.warn("处理channelInactive，在握手等待中，设置握手错误信息，终端阻塞的方法");
				handshakeFuture.setFailure(new Exception());
			}
		}catch (Exception e) {
			logger.error("handshakeFuture.setFailure error", e);
		}
        //标记连接断开
        wsNettyClient.setDisConnect();
	}

	//一次读取完成后触发
	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
		super.channelReadComplete(ctx);
		logger.debug("channelReadComplete "+Thread.currentThread().getName());
	}

	//用户事件触发
	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		super.userEventTriggered(ctx, evt);
		logger.debug("userEventTriggered "+Thread.currentThread().getName());
	}

	//通道可写状态变化时触发
	@Override
	public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
		super.channelWritabilityChanged(ctx);
		logger.debug("channelWritabilityChanged "+Thread.currentThread().getName());
	}

	//发生异常时触发
	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		super.exceptionCaught(ctx, cause);
		logger.info("exceptionCaught "+Thread.currentThread().getName());
		//update handshakeFuture
		try{
			// Passes the real cause, so the exception thrown by sync() in connect carries it.
			if(!handshakeFuture.isDone()) {
				logger.warn("接到exceptionCaught，在握手等待中，设置握手错误信息，终端阻塞的方法");
				handshakeFuture.setFailure(cause);
			}
		}catch(Exception e){
			logger.error("handshakeFuture.setFailure error", e);
		}
        // The channel is closed on every exception, whether during or after the handshake.
        wsNettyClient.closeChannel();
		//输出异常日志
		logger.error("接到exceptionCaught", cause);
	}

	//当处理器加入到管道都会触发
	@Override
	public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
		super.handlerAdded(ctx);
		logger.info("handlerAdded "+Thread.currentThread().getName());
		// A fresh promise for each addition, bound to this channel, created before channelActive
		// sends the request.
		handshakeFuture=ctx.newPromise();
	}

	//当处理器从管道删除时触发
	@Override
	public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
		super.handlerRemoved(ctx);
		logger.info("handlerRemoved "+Thread.currentThread().getName());
	}
}
