package cn.com.pelribex.netcomm.ws.framework;

/**
 * Handles the packets WSManager dispatches for the code it is mapped to.
 */
public interface IWSListener {
	void handler(WSPacket wsPacket);
}
