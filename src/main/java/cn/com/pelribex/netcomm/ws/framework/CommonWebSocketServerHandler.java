/*
 * Server handler that turns WebSocket traffic and connection lifecycle into WSPacket events
 * dispatched through the server's WSManager. The protocol superclass first deals with the
 * handshake and with close, ping and text-ping frames, and throws BreakException for them. This
 * class then sees only the frames that are left. Pong text and pong frames become FRAMEWORK_PONG
 * packets, other text is decoded into packets, and anything else is rejected with an exception.
 * Connecting dispatches a connect packet, and disconnecting dispatches an EOF packet followed by a
 * disconnect packet, each with a null payload.
 */
package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.netcomm.ws.BreakException;
import cn.com.pelribex.netcomm.ws.ChannelUtil;
import cn.com.pelribex.netcomm.ws.WSNettyServer;
import cn.com.pelribex.netcomm.ws.WebSocketProtocolServerHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonWebSocketServerHandler extends WebSocketProtocolServerHandler {

	private static final Logger logger = LoggerFactory.getLogger(CommonWebSocketServerHandler.class);
	
	public CommonWebSocketServerHandler(WSNettyServer wsNettyServer) {
		super(wsNettyServer);
		// The cast makes construction fail right away if the server is not a CommonWSServer, since
		// every later step relies on its WSManager.
		CommonWSServer commonWSServer = (CommonWSServer) wsNettyServer;
		 commonWSServer.getWsManager();
	}
	
	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg)
			throws Exception {
		try {
			// A normal return from the superclass means the message is a WebSocket frame that it
			// did not answer.
			super.channelRead0(ctx, msg);
		} catch (BreakException e) {
			return ;
		}
		if (msg instanceof TextWebSocketFrame) {
			TextWebSocketFrame tf = ((TextWebSocketFrame) msg);
			String txt = tf.text();
        	// Prefix match, like the ping check in the superclass: text starting with the pong
        	// string is reported as a pong event and is never decoded.
        	if(txt.indexOf(wsNettyServer.getPongString())==0){
        		logger.debug("接到pong，派发pong事件，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
        		@SuppressWarnings({ "rawtypes", "unchecked" })
        		WSPacket wsPacket = new WSPacket<Object>(DefaultWSCode.FRAMEWORK_PONG, null, ctx.channel());
        		((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(wsPacket);	
            }else{
            	WSPacket wsPacket = ((CommonWSServer)wsNettyServer).getWsManager().decode(txt, ctx.channel());
        		if(wsPacket != null){
        			((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(wsPacket);	
        		}
            }
		} else if (msg instanceof PongWebSocketFrame) {
			logger.debug("接到pong，派发pong事件，channelId：{}，IP：{}", ChannelUtil.getId(ctx.channel()), ChannelUtil.getIpAndPort(ctx.channel()));
			@SuppressWarnings({ "rawtypes", "unchecked" })
    		WSPacket wsPacket = new WSPacket<Object>(DefaultWSCode.FRAMEWORK_PONG, null, ctx.channel());
    		((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(wsPacket);	
		} else {
			// Reached by WebSocket frames of types not handled above, for example binary or
			// continuation frames.
			throw new UnsupportedOperationException("unsupported frame type: " + msg.getClass().getName());
		}
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		// channelActive fires once the TCP connection is up, which is before the WebSocket
		// handshake, so listeners see the connect event before any upgrade.
		WSPacket wsPacket = new WSPacket<Object>(DefaultWSCode.FRAMEWORK_DEFAULT_CONNECT, null, ctx.channel());
		((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(wsPacket);	
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		WSPacket wsPacket = new WSPacket<Object>(DefaultWSCode.FRAMEWORK_DEFAULT_EOF, null, ctx.channel());
		((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(wsPacket);	
		// EOF is dispatched before DISCONNECT, so listeners can rely on that order. Both fire
		// after the superclass has handled the inactive event.
		WSPacket wsPacket2 = new WSPacket<Object>(DefaultWSCode.FRAMEWORK_DEFAULT_DISCONNECT, null, ctx.channel());
		((CommonWSServer)wsNettyServer).getWsManager().dispatchWS(wsPacket2);
	}
}
