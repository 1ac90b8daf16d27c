/*
 * Collects frame work handed in from any thread and runs it on whichever thread calls cycle.
 * addFrameConsume, addFrameCycle and removeFrameCycle only enqueue into blocking queues. cycle
 * drains all three queues into reusable lists, runs the registered cycles, applies the pending
 * changes and invokes each consume by reflection. init must run before any of these, because the
 * queues are built there. A FrameThread registers the container under its key.
 */
package cn.com.pelribex.frame;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 帧循环容器：每次cycle先执行已有的IFrameCycle，再处理待增加、待移除的IFrameCycle，最后执行帧消费
 */
public class FrameCycleContainerImpl implements IFrameCycleContainer{
	private static Logger logger = LoggerFactory.getLogger(FrameCycleContainerImpl.class);
	/**
	 * Scratch lists reused by the drain getters. Each call clears and refills its list, so a
	 * returned list is valid only until the next call.
	 */
	private ArrayList<IFrameConsume> helpFrameConsumeArray = new ArrayList<IFrameConsume>();
	private ArrayList<IFrameCycle> frameCycleArray = new ArrayList<IFrameCycle>();
	private ArrayList<IFrameCycle> helpAddFrameCycleArray = new ArrayList<IFrameCycle>();
	private ArrayList<IFrameCycle> helpRemoveFrameCycleArray = new ArrayList<IFrameCycle>();
	/**
	 * Null until init builds them. Before that, the add methods log the resulting exception and
	 * return false.
	 */
	private LinkedBlockingQueue<IFrameConsume> waitFrameConsumeQueue;
	private LinkedBlockingQueue<IFrameCycle> waitAddFrameCycleQueue;
	private LinkedBlockingQueue<IFrameCycle> waitRemoveFrameCycleQueue;
	private int capacity = Integer.MAX_VALUE;
	private String key;
	public FrameCycleContainerImpl() {
	}
	public FrameCycleContainerImpl(String key,int capacity) {
		super();
		this.key = key;
		this.capacity = capacity;
	}
	@Override
	public void onAdd() throws Exception {

	}

	@Override
	public void onRemove() throws Exception {

	}

	@Override
	public void init() {
		// Any other positive capacity bounds each of the three queues separately. Capacity 500
		// lets 500 consumes, 500 additions and 500 removals wait at once. MAX_VALUE, zero or a
		// negative value give unbounded queues.
		if (capacity != Integer.MAX_VALUE&&capacity>0) {
			waitFrameConsumeQueue = new LinkedBlockingQueue<IFrameConsume>(capacity);
			waitAddFrameCycleQueue = new LinkedBlockingQueue<IFrameCycle>(capacity);
			waitRemoveFrameCycleQueue = new LinkedBlockingQueue<IFrameCycle>(capacity);
		}else {
			waitFrameConsumeQueue = new LinkedBlockingQueue<IFrameConsume>();
			waitAddFrameCycleQueue = new LinkedBlockingQueue<IFrameCycle>();
			waitRemoveFrameCycleQueue = new LinkedBlockingQueue<IFrameCycle>();
		}
	}
	@Override
	public boolean addFrameConsume(IFrameConsume frameConsume) {
		boolean flag = false;
		try {
			// put blocks while a bounded queue is full. An interrupt or a null argument raises an
			// exception that is logged, and flag stays false.
			waitFrameConsumeQueue.put(frameConsume);
			flag = true;
		} catch (Exception e) {
			logger.error("放入waitFrameConsumeQueue异常", e);
		}  
		return flag;
	}
	
	@Override
	public boolean addFrameCycle(IFrameCycle frameCycle){
		boolean flag = false;
		try {
			waitAddFrameCycleQueue.put(frameCycle);
			flag = true;
		} catch (Exception e) {
			logger.error("放入waitAddFrameCycleQueue异常", e);
		}  
		return flag;
	}
	
	@Override
	public boolean removeFrameCycle(IFrameCycle frameCycle){
		boolean flag = false;
		try {
			waitRemoveFrameCycleQueue.put(frameCycle);
			flag = true;
		} catch (Exception e) {
			logger.error("放入waitRemoveFrameCycleQueue异常", e);
		}  
		return flag;
	}
	
	
	public ArrayList<IFrameConsume> getFrameConsumeArray() {
		helpFrameConsumeArray.clear();
		waitFrameConsumeQueue.drainTo(helpFrameConsumeArray);
		return helpFrameConsumeArray;
	}	
	public ArrayList<IFrameCycle> getAddFrameCycleArray() {
		helpAddFrameCycleArray.clear();
		waitAddFrameCycleQueue.drainTo(helpAddFrameCycleArray);
		return helpAddFrameCycleArray;
	}	
	public ArrayList<IFrameCycle> getRemoveFrameCycleArray() {
		helpRemoveFrameCycleArray.clear();
		waitRemoveFrameCycleQueue.drainTo(helpRemoveFrameCycleArray);
		return helpRemoveFrameCycleArray;
	}	
	@Override
	public void cycle() throws Exception {
		// All three queues are drained before any work runs, so anything queued while this cycle
		// executes waits for the next call.
		ArrayList<IFrameCycle> addFrameCycles = getAddFrameCycleArray();
		ArrayList<IFrameCycle> removeFrameCycles = getRemoveFrameCycleArray();
		ArrayList<IFrameConsume> frameConsumes = getFrameConsumeArray();
		int listSize = frameCycleArray.size();
		for (int i = 0; i < listSize; i++) {
			IFrameCycle frameCycle =frameCycleArray.get(i);
			try {
				frameCycle.cycle();
			} catch (Exception e) {
				logger.error("异步线程异常"+"IFrameCycle cycle:"+frameCycle.getClass().getName(), e);
			}
		}
		int addSize = addFrameCycles.size();
		for (int i = 0; i < addSize; i++) {
			IFrameCycle frameCycle =addFrameCycles.get(i);
			// The cycle is appended before onAdd, so it stays registered even if onAdd throws. It
			// first runs on the next call to cycle.
			frameCycleArray.add(frameCycle);
			try {
				frameCycle.onAdd();
			} catch (Exception e) {
				logger.error("异步线程异常"+"IFrameCycle onAdd:"+frameCycle.getClass().getName(), e);
			}
		}
		int removeSize = removeFrameCycles.size();
		for (int i = 0; i < removeSize; i++) {
			IFrameCycle frameCycle =removeFrameCycles.get(i);
			// ArrayList.remove drops only the first equal element, and onRemove is called even
			// when nothing matched. A cycle added and removed in the same batch gets onAdd then
			// onRemove and never runs.
			frameCycleArray.remove(frameCycle);
			try {
				frameCycle.onRemove();
			} catch (Exception e) {
				logger.error("异步线程异常"+"IFrameCycle onRemove:"+frameCycle.getClass().getName(), e);
			}
		}
		int consumeSize = frameConsumes.size();
		for (int i = 0; i < consumeSize; i++) {
			IFrameConsume frameConsume =frameConsumes.get(i);
			try {
				// A null packet means a no-argument call; otherwise the packet is the single
				// argument. An arity mismatch makes invoke throw, and that is logged like any
				// other failure.
				if (frameConsume.getPacket()==null) {
					frameConsume.getMethod().invoke(frameConsume.getInstance());
				}else {
					frameConsume.getMethod().invoke(frameConsume.getInstance(),frameConsume.getPacket());
				}
			} catch (Exception e) {
				logger.error("异步线程异常帧消费:",e);
			}
		}
	}


	@Override
	public String getKey() {
		return key;
	}

	@Override
	public void setKey(String key) {
		this.key = key;
	}

	public ArrayList<IFrameCycle> getFrameCycleArray() {
		return frameCycleArray;
	}
	public void setFrameCycleArray(ArrayList<IFrameCycle> frameCycleArray) {
		this.frameCycleArray = frameCycleArray;
	}
	public int getCapacity() {
		return capacity;
	}
	@Override
	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}
	/**
	 * Returns the live consume queue. Its size counts the consumes that cycle has not yet drained.
	 */
	@Override
	public BlockingQueue<IFrameConsume> getQueue() {
		return waitFrameConsumeQueue;
	}
}
