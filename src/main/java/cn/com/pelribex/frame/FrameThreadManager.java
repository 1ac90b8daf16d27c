/*
 * Creates and starts a fixed number of FrameThread workers, numbered from 1, and routes work to
 * them by that number. Setters only store values. init copies them into every thread, gives each
 * thread its own default container, and starts the threads once all are built. The add and remove
 * methods check the argument and thread id, then forward to the chosen thread, which forwards by
 * container name.
 */
package cn.com.pelribex.frame;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 管理多个FrameThread<br>
 * 按线程id（从1开始）分发处理
 */
public class FrameThreadManager {
	private static Logger logger =LoggerFactory.getLogger(FrameThreadManager.class);
	/**
	 * Reflective handle on addFrameConsume(IFrameConsume, int). It is null if the lookup fails.
	 */
	public static Method method;
	static {
		try {
			method = FrameThreadManager.class.getMethod("addFrameConsume", new Class[]{IFrameConsume.class,int.class});
		} catch (Exception e) {
			System.out.println(e.toString()); 
		}
	}
	private String namePrefix = "FrameThread_";
	private String defaultFrameCycleContainerName = "default";
	/**
	 * Filled only by init, with keys 1 to threadNum, so every lookup before init finds nothing.
	 */
	private HashMap<Integer, FrameThread> threadMap =new HashMap<Integer, FrameThread>(); // 容器
	private int threadNum = 1;// 线程数量
	private int cycleInterval = 100;// 轮询时间间隔
	private int capacity = Integer.MAX_VALUE;// 容器大小
	private boolean isDaemon = false;
	private Method callBackMethod;
	private Object callBackInstance;

	public int getThreadNum() {
		return threadNum;
	}


	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}


	public int getCycleInterval() {
		return cycleInterval;
	}


	public void setCycleInterval(int cycleInterval) {
		this.cycleInterval = cycleInterval;
	}


	public String getNamePrefix() {
		return namePrefix;
	}


	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}


	public String getDefaultFrameCycleContainerName() {
		return defaultFrameCycleContainerName;
	}


	public void setDefaultFrameCycleContainerName(
			String defaultFrameCycleContainerName) {
		this.defaultFrameCycleContainerName = defaultFrameCycleContainerName;
	}


	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;

	}

	public boolean isDaemon() {
		return isDaemon;
	}


	public void setDaemon(boolean isDaemon) {
		this.isDaemon = isDaemon;
	}


	public boolean addFrameConsume(IFrameConsume frameConsume,int threadId) {
		return addFrameConsume(frameConsume,threadId,defaultFrameCycleContainerName);
	}
	public boolean addFrameConsume(IFrameConsume frameConsume,int threadId,String frameCycleContainerName) {
		// A null item is rejected with a warning before any lookup.
		if (frameConsume == null) {
			logger.warn("handle为空");
			return false;
		}
		// An id outside 1 to threadNum, or any id before init, returns false.
		FrameThread frameThread = threadMap.get(threadId);
		if (frameThread == null) {
			logger.warn("不存在线程id："+threadId);
			return false;
		}
		return frameThread.addFrameConsume(frameConsume,frameCycleContainerName);
	}
	public boolean addFrameCycle(IFrameCycle frameCycle,int threadId) {
		return addFrameCycle(frameCycle,threadId,defaultFrameCycleContainerName);
	}
	public boolean addFrameCycle(IFrameCycle frameCycle,int threadId,String frameCycleContainerName) {
		if (frameCycle == null) {
			logger.warn("ICycle为空");
			return false;
		}
		FrameThread frameThread = threadMap.get(threadId);
		if (frameThread == null) {
			logger.warn("不存在线程id："+threadId);
			return false;
		}
		return frameThread.addFrameCycle(frameCycle,frameCycleContainerName);
	}
	public boolean removeFrameCycle(IFrameCycle frameCycle,int threadId) {
		return removeFrameCycle(frameCycle,threadId,defaultFrameCycleContainerName);
	}
	public boolean removeFrameCycle(IFrameCycle frameCycle,int threadId,String frameCycleContainerName) {
		if (frameCycle == null) {
			logger.warn("ICycle为空");
			return false;
		}
		FrameThread frameThread = threadMap.get(threadId);
		if (frameThread == null) {
			logger.warn("不存在线程id："+threadId);
			return false;
		}
		return frameThread.removeFrameCycle(frameCycle,frameCycleContainerName);
	}


	/**
	 * 随机获取一个线程id（1到threadNum）
	 */
	public int getRandomThread() {
		// Math.random is in [0, 1). With threadNum 4 the value lies in [1, 5), and the cast
		// truncates it to 1, 2, 3 or 4.
		return ((int) (Math.random() * threadNum + 1));
	}


	public void setCallBack(Method callBackMethod, Object callBackInstance){
		this.callBackMethod = callBackMethod;
		this.callBackInstance = callBackInstance;
	}
	/**
	 * 创建基础设施并启动所有线程
	 */
	public void init() throws Exception {
		// Checked before any thread is made, so a bad count leaves threadMap empty.
		if (threadNum<1) {
			logger.warn("线程数量至少有一个");
			throw new Exception("线程数量至少有一个");
		}
		for (int i = 1; i <= threadNum; i++) {
			FrameThread frameThread = new FrameThread();
			frameThread.setCycleInterval(cycleInterval);
			// With the default prefix, thread 2 is named FrameThread_-2.
			frameThread.setThreadName(namePrefix+"-"+i);
			frameThread.setCapacity(capacity);
			frameThread.setDefaultFrameCycleContainerName(defaultFrameCycleContainerName);
			// Set while the thread is not yet started, since Thread.setDaemon throws once a thread
			// is alive.
			frameThread.setDaemon(isDaemon);
			// setCallBack on this manager must come before init, because the value is copied here.
			frameThread.setCallBack(callBackMethod, callBackInstance);
			FrameCycleContainerImpl frameCycleContainerImpl = new FrameCycleContainerImpl(defaultFrameCycleContainerName,capacity);
			// The container builds its queues before registration, so work forwarded to it can be
			// queued right away.
			frameCycleContainerImpl.init();
			// Accepted because this thread's init has not run yet.
			frameThread.addInitFrameCycleContainer(frameCycleContainerImpl);
			threadMap.put(i, frameThread);
		}
		// Starting happens in a second pass, so every thread is registered with its container
		// before any thread begins running.
		for (int i = 1; i <= threadNum; i++) {
			FrameThread frameThread = threadMap.get(i);
			frameThread.init();
		}
	}

}
