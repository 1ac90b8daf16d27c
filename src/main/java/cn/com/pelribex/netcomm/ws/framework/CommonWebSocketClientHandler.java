/*
 * Client-side pipeline handler that turns incoming text frames into packets. It lets the base
 * client handler process each message first, and a BreakException from that handler means the
 * message was fully handled there. Any other message must be a text frame. The client's WSManager
 * decodes it against the channel and dispatches the packet if one results.
 */
package cn.com.pelribex.netcomm.ws.framework;

import cn.com.pelribex.netcomm.ws.BreakException;
import cn.com.pelribex.netcomm.ws.WSNettyClient;
import cn.com.pelribex.netcomm.ws.WebSocketClientHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonWebSocketClientHandler extends WebSocketClientHandler {

	private static final Logger logger = LoggerFactory.getLogger(CommonWebSocketClientHandler.class);
	
	public CommonWebSocketClientHandler(WSNettyClient wsClient) {
		super(wsClient);
	}
	
	@Override
	protected void channelRead0(ChannelHandlerContext ctx, Object msg)
			throws Exception {
		try {
			super.channelRead0(ctx, msg);
		} catch (BreakException e) {
			return ;
		}
		// Anything that is not a text frame at this point is treated as an error and thrown out of
		// the handler.
		if (!(msg instanceof TextWebSocketFrame)) {
            throw new UnsupportedOperationException("unsupported frame type: " + msg.getClass().getName());
        }
		
		TextWebSocketFrame txt = (TextWebSocketFrame) msg;
		CommonWSClient commonWSClient = (CommonWSClient) wsNettyClient;
		WSPacket wsPacket = commonWSClient.getWsManager().decode(txt.text(), ctx.channel());
		// A null result from decode means there is nothing to dispatch, and the frame is dropped
		// silently.
		if(wsPacket != null){
			commonWSClient.getWsManager().dispatchWS(wsPacket);	
		}
	}

}
