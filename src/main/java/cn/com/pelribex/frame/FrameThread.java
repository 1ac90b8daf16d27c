/*
 * Runs a set of keyed containers on one background thread at a fixed pace. Configuration setters
 * and addInitFrameCycleContainer are used before init, which builds the queues, marks the thread
 * started and starts it. After that, containers enter and leave only through blocking queues that
 * run drains once per iteration, while add, remove and consume calls are forwarded by name to a
 * registered container. Each iteration cycles every container, applies container changes, fires an
 * optional callback and sleeps out the rest of the interval.
 */
package cn.com.pelribex.frame;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 是一个异步线程<br>
 * 长期工作在后台<br>
 * 创建：先创建，后设置容量大小，创建阻塞队列
 */
public class FrameThread extends Thread {
	private static Logger logger =LoggerFactory.getLogger(FrameThread.class);
	private String defaultFrameCycleContainerName;
	/**
	 * Reflective handle on the one-argument addFrameConsume. It stays null if the lookup fails,
	 * which is only printed.
	 */
	public static Method method;
	static {
		try {
			method = FrameThread.class.getMethod("addFrameConsume", new Class[]{IFrameConsume.class});
		} catch (Exception e) {
			System.out.println(e.toString()); 
		}
	}

	private int cycleInterval = 100;// 轮询时间间隔
	private String threadName;
	private int capacity = Integer.MAX_VALUE;// 容器大小
	/**
	 * Synchronized so that lookups from caller threads and updates from run use one lock. Entries
	 * are keyed by each container's getKey.
	 */
	private Map<String, IFrameCycleContainer> frameCycleContainerMap = Collections.synchronizedMap(new HashMap<String, IFrameCycleContainer>());// 处理的容器
	private LinkedBlockingQueue<IFrameCycleContainer> waitAddFrameCycleContainerQueue;
	private LinkedBlockingQueue<IFrameCycleContainer> waitRemoveFrameCycleContainerQueue;
	private ArrayList<IFrameCycleContainer> addFrameCycleContainerArray = new ArrayList<IFrameCycleContainer>();// 辅助容器
	private ArrayList<IFrameCycleContainer> removeFrameCycleContainerArray = new ArrayList<IFrameCycleContainer>();// 辅助容器
	/**
	 * Volatile so that a thread calling addInitFrameCycleContainer sees that init has run.
	 */
	private volatile boolean isStart = false;
	private Method callBackMethod;
	private Object callBackInstance;
	/**
	 * The method is invoked with no arguments on callBackInstance, from the frame thread.
	 */
	public void setCallBack(Method callBackMethod, Object callBackInstance){
		this.callBackMethod = callBackMethod;
		this.callBackInstance = callBackInstance;
	}

	/**
	 * 启动前增加处理
	 * @param frameCycleContainer 处理实例
	 */
	public boolean addInitFrameCycleContainer(IFrameCycleContainer frameCycleContainer) {
		// After init, only the queued path can add containers, so this returns false.
		if (isStart) {
			return false;
		}else {
			// put replaces any container already registered under the same key.
			frameCycleContainerMap.put(frameCycleContainer.getKey(), frameCycleContainer);
			return true;
		}
	}

	/**
	 * 增加处理
	 * @param frameCycleContainer 处理实例
	 */
	public boolean addFrameCycleContainer(IFrameCycleContainer frameCycleContainer) {
		boolean flag = false;
		try {
			// The queue exists only after init. Before that the null queue throws, the exception
			// is logged and false is returned.
			waitAddFrameCycleContainerQueue.put(frameCycleContainer);
			flag = true;
		} catch (Exception e) {
			logger.error("放入waitAddFrameCycleContainerQueue异常", e);
		}
		return flag;
	}
	/**
	 * 移除处理
	 * @param frameCycleContainer 处理实例
	 */
	public boolean removeFrameCycleContainer(IFrameCycleContainer frameCycleContainer) {
		boolean flag = false;
		try {
			waitRemoveFrameCycleContainerQueue.put(frameCycleContainer);
			flag = true;
		} catch (Exception e) {
			logger.error("放入waitRemoveFrameCycleContainerQueue异常", e);
		}
		return flag;
	}

	public ArrayList<IFrameCycleContainer> getAddFrameCycleContainerArray() {
		addFrameCycleContainerArray.clear();
		waitAddFrameCycleContainerQueue.drainTo(addFrameCycleContainerArray);
		return addFrameCycleContainerArray;
	}	
	public ArrayList<IFrameCycleContainer> getRemoveFrameCycleContainerArray() {
		removeFrameCycleContainerArray.clear();
		waitRemoveFrameCycleContainerQueue.drainTo(removeFrameCycleContainerArray);
		return removeFrameCycleContainerArray;
	}	
	/**
	 * Forwards to the container named defaultFrameCycleContainerName, as the other one-argument
	 * overloads do.
	 */
	public boolean addFrameConsume(IFrameConsume frameConsume) {
		return addFrameConsume(frameConsume,defaultFrameCycleContainerName);
	}
	public boolean addFrameConsume(IFrameConsume frameConsume,String frameCycleContainerName) {
		// An unknown name returns false without queueing anything. Otherwise the result is the
		// container's own add result.
		IFrameCycle cycle = frameCycleContainerMap.get(frameCycleContainerName);
		if (cycle!=null&&cycle instanceof IFrameCycleContainer) {
			return ((IFrameCycleContainer)cycle).addFrameConsume(frameConsume);
		}
		return false;
	}
		public boolean addFrameCycle(IFrameCycle frameCycle) {
			return addFrameCycle(frameCycle,defaultFrameCycleContainerName);
		}
	public boolean addFrameCycle(IFrameCycle frameCycle,String frameCycleContainerName) {
		IFrameCycle cycle = frameCycleContainerMap.get(frameCycleContainerName);
		if (cycle!=null&&cycle instanceof IFrameCycleContainer) {
			return ((IFrameCycleContainer)cycle).addFrameCycle(frameCycle);
		}
		return false;
	}
	public boolean removeFrameCycle(IFrameCycle frameCycle) {
		return removeFrameCycle(frameCycle,defaultFrameCycleContainerName);
	}
	public boolean removeFrameCycle(IFrameCycle frameCycle,String frameCycleContainerName) {
		IFrameCycle cycle = frameCycleContainerMap.get(frameCycleContainerName);
		if (cycle!=null&&cycle instanceof IFrameCycleContainer) {
			return ((IFrameCycleContainer)cycle).removeFrameCycle(frameCycle);
		}
		return false;
	}
	public BlockingQueue<IFrameConsume> getQueue() {
		// A container under defaultFrameCycleContainerName must be registered before this is
		// called.
		return frameCycleContainerMap.get(defaultFrameCycleContainerName).getQueue();
	}
	/**
	 * 创建基础设施并启动线程
	 */
	public void init() throws Exception {
		// Checked before any state changes, so a rejected interval leaves the thread unstarted and
		// still open to addInitFrameCycleContainer.
		if (cycleInterval <= 0) {
			throw new Exception("轮训间隔不能小于等于0");
		}
		isStart = true;
		// Capacity 200 bounds each queue to 200, while MAX_VALUE, zero or a negative value make
		// both queues unbounded.
		if (capacity != Integer.MAX_VALUE&&capacity>0) {
			waitAddFrameCycleContainerQueue = new LinkedBlockingQueue<IFrameCycleContainer>(capacity);
			waitRemoveFrameCycleContainerQueue = new LinkedBlockingQueue<IFrameCycleContainer>(capacity);
		}else {
			waitAddFrameCycleContainerQueue = new LinkedBlockingQueue<IFrameCycleContainer>();
			waitRemoveFrameCycleContainerQueue = new LinkedBlockingQueue<IFrameCycleContainer>();
		}
		if (threadName!=null) {
			this.setName(threadName);
		}
		// Starts run on the new thread. Thread.start throws IllegalThreadStateException if called
		// a second time.
		super.start();
	}
	@Override
	public void run() {
		while (true) {
			long start = System.currentTimeMillis();
			// 当前线程对应处理
			ArrayList<IFrameCycleContainer> addFrameCycleContainers = getAddFrameCycleContainerArray();
			ArrayList<IFrameCycleContainer> removeFrameCycleContainers = getRemoveFrameCycleContainerArray();

			IFrameCycleContainer defaultContainer = frameCycleContainerMap.get(defaultFrameCycleContainerName);
			// Measured before cycling, so it counts consumes waiting in the default container at
			// the start of the iteration. A missing default container counts as zero.
			int handleSize = defaultContainer == null ? 0 : defaultContainer.getQueue().size();
			// Keys are copied so that containers are cycled from a fixed snapshot while other
			// threads can still use the map.
			Object [] keys = frameCycleContainerMap.keySet().toArray();
			int listSize = frameCycleContainerMap.size();
			for (int i = 0; i < listSize; i++) {
				IFrameCycle frameCycle =frameCycleContainerMap.get((String) keys[i]);
				try {
					frameCycle.cycle();
				} catch (Exception e) {
					logger.error("异步线程异常"+"ICycle cycle:"+frameCycle.getClass().getName(), e);
				}
			}

			int count = addFrameCycleContainers.size();
			for (int i = 0; i < count; i++) {
				IFrameCycleContainer frameCycleContainer = addFrameCycleContainers.get(i);
				// Registered after this iteration's cycles, so a new container first runs next
				// iteration. A container with an existing key replaces the old one.
				frameCycleContainerMap.put(frameCycleContainer.getKey(), frameCycleContainer);
				try {
					frameCycleContainer.onAdd();
				} catch (Exception e) {
					logger.error("异步线程异常"+"ICycle onAdd:"+frameCycleContainer.getClass().getName(), e);
				}
			}
			int removeCount = removeFrameCycleContainers.size();
			for (int i = 0; i < removeCount; i++) {
				IFrameCycleContainer frameCycleContainer = removeFrameCycleContainers.get(i);
				// Removal is by key, so it drops whichever container currently holds that key.
				// onRemove is called even if no container did.
				frameCycleContainerMap.remove(frameCycleContainer.getKey());
				try {
					frameCycleContainer.onRemove();
				} catch (Exception e) {
					logger.error("异步线程异常"+"ICycle onRemove:"+frameCycleContainer.getClass().getName(), e);
				}
			}
			// Example: 3 consumes waiting at the start make handleSize 3. The default container's
			// cycle runs them, and then the callback fires once. With none waiting, there is no
			// callback.
			if (callBackMethod!=null&&handleSize>0) {
				try {
					callBackMethod.invoke(callBackInstance);
				} catch (Exception e) {
					logger.error("回调异常", e);
				}
			}
			long timePie = System.currentTimeMillis() - start;
			// Pacing example: with an interval of 100, a 30 ms iteration sleeps 70 ms, while a 120
			// ms iteration starts the next one at once.
			if (timePie < cycleInterval) {
				try {
					Thread.sleep(cycleInterval - timePie);
				} catch (InterruptedException e) {
					logger.error("异步线程睡眠异常", e);
					// The loop exits only on interrupt. An interrupt is logged and the flag restored.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public int getCycleInterval() {
		return cycleInterval;
	}

	public void setCycleInterval(int cycleInterval) {
		this.cycleInterval = cycleInterval;
	}
	public Map<String, IFrameCycleContainer> getFrameCycleContainerMap() {
		return frameCycleContainerMap;
	}
	public void setFrameCycleContainerMap(
			Map<String, IFrameCycleContainer> frameCycleContainerMap) {
		this.frameCycleContainerMap = frameCycleContainerMap;
	}
	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public int getCapacity() {
		return capacity;
	}

	/**
	 * Read only by init, so it must be set before init to take effect.
	 */
	public void setCapacity(int capacity) {
		this.capacity = capacity;

	}

	public String getDefaultFrameCycleContainerName() {
		return defaultFrameCycleContainerName;
	}

	public void setDefaultFrameCycleContainerName(
			String defaultFrameCycleContainerName) {
		this.defaultFrameCycleContainerName = defaultFrameCycleContainerName;
	}

}
