/*
 * Base inbound handler for the server pipeline. It holds the WSNettyServer that subclasses use for
 * the handshake factory, the ping/pong strings and dispatch. Each lifecycle override first
 * delegates to Netty's default behaviour, so events keep moving down the pipeline, and then logs
 * the event together with the current thread's name at debug level. channelRead0 only logs here,
 * because message handling lives in the subclasses. On an exception the handler forwards it, logs
 * the channel id and address, and closes the channel.
 */
package cn.com.pelribex.netcomm.ws;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebSocketServerHandler extends SimpleChannelInboundHandler<Object>{

	private static final Logger logger = LoggerFactory.getLogger(WebSocketServerHandler.class);
	
	/**
	 * Protected so that subclasses can read server settings and cast it to their own server type.
	 */
	protected WSNettyServer wsNettyServer;

	public WebSocketServerHandler(WSNettyServer wsNettyServer) {
		this.wsNettyServer = wsNettyServer;
	}
	
	//主要业务处理方法
	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg) throws Exception {
		logger.debug("channelRead0 " + Thread.currentThread().getName());
	}

	@Override
	public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
		super.channelRegistered(ctx);
		logger.debug("channelRegistered " + Thread.currentThread().getName());
	}
	
	@Override
	public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
		super.channelUnregistered(ctx);
		logger.debug("channelUnregistered " + Thread.currentThread().getName());
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		logger.debug("channelActive " + Thread.currentThread().getName());
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		logger.debug("channelInactive " + Thread.currentThread().getName());
	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
		super.channelReadComplete(ctx);
		logger.debug("channelReadComplete " + Thread.currentThread().getName());
	}

	@Override
	public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
		super.userEventTriggered(ctx, evt);
		logger.debug("userEventTriggered " + Thread.currentThread().getName());
	}

	@Override
	public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
		super.channelWritabilityChanged(ctx);
		logger.debug("channelWritabilityChanged " + Thread.currentThread().getName());
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		// The exception is first passed on to later handlers. The channel is then closed here no
		// matter what they do with it.
		super.exceptionCaught(ctx, cause);
		logger.error("接到exceptionCaught，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()), cause);
		ctx.close();
	}

	@Override
	public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
		super.handlerAdded(ctx);
		logger.debug("handlerAdded " + Thread.currentThread().getName());
	}

	@Override
	public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
		super.handlerRemoved(ctx);
		logger.debug("handlerRemoved " + Thread.currentThread().getName());
	}

	
}
