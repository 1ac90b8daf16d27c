package cn.com.pelribex.frame;

import java.lang.reflect.Method;

/**
 * A queued call run once on the next frame: method on instance, with packet as its argument
 * (no argument when packet is null).
 */
public interface IFrameConsume {
	Method getMethod();

	Object getInstance();

	Object getPacket();
}
