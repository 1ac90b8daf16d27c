package cn.com.pelribex.frame;

import java.util.concurrent.BlockingQueue;

/**
 * A frame cycle that holds further cycles and a queue of consumes, found under its key.
 */
public interface IFrameCycleContainer extends IFrameCycle {
	void init();

	boolean addFrameConsume(IFrameConsume frameConsume);

	boolean addFrameCycle(IFrameCycle frameCycle);

	boolean removeFrameCycle(IFrameCycle frameCycle);

	String getKey();

	void setKey(String key);

	void setCapacity(int capacity);

	BlockingQueue<IFrameConsume> getQueue();
}
