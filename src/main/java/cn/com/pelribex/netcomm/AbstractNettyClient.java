/*
 * Keeps one outbound TCP connection alive by running as its own thread. init builds a Netty
 * Bootstrap on an epoll or NIO event loop, lets subclasses add options and pipeline handlers, and
 * then starts run. Once a second, run either pings the server and closes the channel when no pong
 * arrived within the timeout, or, while disconnected and past the reconnect interval, reconnects.
 * After repeated failures it first switches address through handoverAddress. The loop, connect,
 * close, reOpen and setDisConnect share state under the object's monitor, and refreshPongTime and
 * setDisConnect are the public inputs that feed pongs and drops into it.
 */
package cn.com.pelribex.netcomm;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollSocketChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractNettyClient extends Thread{

	private static final Logger logger = LoggerFactory.getLogger(AbstractNettyClient.class);
	
	protected Bootstrap bootstrap;
	protected Channel channel;
	private EventLoopGroup eventLoopGroup;
	
	/**
	 * Compared with equals against the epoll constant; any other value, including an unknown
	 * string, selects NIO in both init and createEventLoopGroup.
	 */
	private String eventLoopGroupType = EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_NIO;
	private int threadNum = 1;
	private String threadName = "NettyClientWorker";
	private boolean isLoopDaemon = true; 
	
	protected String host;
	protected int port;
	
	protected boolean isConnect = false;
	/**
	 * Volatile so run can test it without the lock; run tests it again inside the lock because
	 * close may set it in between.
	 */
	private volatile boolean isClose = false;
	
	/**
	 * Time of the last failed connect or disconnect; its starting value of 0 lets the first loop
	 * tick connect at once, since the gap to now far exceeds reconnectInterval.
	 */
	private long breakOffTime;
	private int reconnectInterval = 10000;
	
	private boolean enableAutoHandoverAddress = true;
	private int failureMaxTime = 3;
	/**
	 * Consecutive failures, reset on a successful connect and when a handover is triggered.
	 */
	private int nowFailureTime = 0;
	
	private long upPingTime;
	/**
	 * Volatile because refreshPongTime is public and may be called from a thread other than the
	 * run loop.
	 */
	private volatile long pongTime; 
	private int pingInterval = 30000;
	private int pongTimeOut = 120000;
	
	
	public void init() throws Exception{		
		this.bootstrap = new Bootstrap();
		
		createEventLoopGroup();
		bootstrap.group(this.eventLoopGroup);
		
		if (this.eventLoopGroupType.equals(EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_EPOLL)) {
			bootstrap.channel(EpollSocketChannel.class);
		}
		else {
			bootstrap.channel(NioSocketChannel.class);
		}
			
		initOption();
		
		bootstrap.handler(new ChannelInitializer<Channel>() {            
		            protected void initChannel(Channel channel) throws Exception {
		            	initPipeline(channel);
		            }
		});
		
		// Starts the supervising thread only after the bootstrap is fully configured, because run
		// may call connect on its very first tick.
		start();
	}
	
    public void connect(){   

		try {
			InetSocketAddress remoteAddress;
			// A null or empty host gives InetSocketAddress(port), the wildcard address, rather
			// than an error.
			if (this.host == null || this.host.equals("")) {
				remoteAddress = new InetSocketAddress(this.port);
			} else {
				remoteAddress = new InetSocketAddress(this.host, this.port);
			}
			ChannelFuture future = bootstrap.connect(remoteAddress);
	        // Blocks the calling thread; when called from run this happens inside the monitor, so
	        // close, reOpen and setDisConnect wait until the attempt ends.
	        future.awaitUninterruptibly();   	// 阻塞等待连接建立
	        
	        if(future.isSuccess()) {
	        	this.channel = future.channel();
	        	this.isConnect = true;
	        	this.nowFailureTime = 0;
	        	// Starting the pong clock at connect time gives the server a full pongTimeOut
	        	// before the first timeout check can fire.
	        	this.refreshPongTime();
	        	logger.info("连接服务器成功，host:{},port:{}", this.host, this.port);	 
	        }
	        else {
	        	logger.warn("连接服务器失败，host:{},port:{},cause:{}", this.host, this.port, future.cause().toString());	
	        	// Stamping breakOffTime makes isEnableReconnect hold off the next attempt for
	        	// reconnectInterval, 10000 ms by default.
	        	this.breakOffTime = System.currentTimeMillis();
	    		this.nowFailureTime = this.nowFailureTime + 1;
	        }     
		} catch (Exception e) {
			logger.error("连接服务器异常，host:{},port:{}", this.host, this.port, e);
    		this.breakOffTime = System.currentTimeMillis();
    		this.nowFailureTime = this.nowFailureTime + 1;
		} 
    }
	
    public void close() {  	
    	synchronized (this) {
    		this.closeChannel();
        	// While isClose is true the loop neither pings nor reconnects until reOpen clears it.
        	this.isClose = true;   	
        	logger.warn("关闭websocketclient"); 
		}
    } 
	
	public abstract void initOption();
	
	public abstract void initPipeline(Channel channel);
	
	public void createEventLoopGroup() {
		if (this.eventLoopGroupType.equals(EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_EPOLL)) {
			this.eventLoopGroup = new EpollEventLoopGroup(this.threadNum, new DefaultThreadFactory(this.threadName, this.isLoopDaemon));	
		}
		else {
			this.eventLoopGroup = new NioEventLoopGroup(this.threadNum, new DefaultThreadFactory(this.threadName, this.isLoopDaemon));	
		}
	}
	
	@Override
	public void run() {

        while (true) {
        	try {
        		if (this.isClose) {
        			logger.warn("websocketclient守护线程，处于等待重新开启状态，暂不自动重连");
        		}
        		else {
        		synchronized (this) {
        			if (this.isClose) {
            			logger.warn("websocketclient守护线程，处于等待重新开启状态，暂不自动重连");
            		}
            		else {
            			if (this.isConnect) {  				
            				long nowTime = System.currentTimeMillis();
            				
                    		// With pingInterval 30000, a tick 30000 ms or more after the last ping
                    		// fires; upPingTime starts at 0, so the first connected tick pings
                    		// immediately.
                    		if (this.upPingTime + this.pingInterval <= nowTime) {
                				this.upPingTime = nowTime;
                				if (isPongTimeOut()) {
                					// Only closes the channel; isConnect stays true until
                					// setDisConnect runs, so reconnection starts from that call.
                					this.closeChannel();
                					logger.warn("服务器pong超时，关闭与服务器的连接");
                				}
                				else {
                					this.sendPing();
                					logger.info("发送ping");
                				}			
                    		}     	
                		}
            			else if(isEnableReconnect()){
            				// Example with failureMaxTime 3: after the third failed connect the
            				// counter is 3, so this tick resets it to 0, calls handoverAddress,
            				// then tries connecting.
            				if (this.enableAutoHandoverAddress && this.nowFailureTime >= this.failureMaxTime) {
            					this.nowFailureTime = 0;
            					logger.warn("达到最大失败次数，重新拉取服务地址，切换服务器");
            					handoverAddress();
            				}
            				
                    		this.connect();
            			}
            		}
				}
        		}
			} catch (Exception e) {
				logger.error("守护线程未知异常", e);
			}

			try {
				// The one-second tick bounds how precisely the ping and reconnect intervals are
				// honoured; an interrupt is only logged and the loop continues.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				logger.error("异常：" + e.toString(), e);
			}
		}
	}
	
	protected void sendPing() {}
	
	protected void handoverAddress() {}
	
	protected void immediateHandoverAddress() {
		// Pushes the counter to the limit so the next reconnect tick, when automatic handover is
		// on, switches address before connecting.
		this.nowFailureTime = this.failureMaxTime;
	}
	
	private boolean isEnableReconnect() {	
		// True once reconnectInterval ms have passed since the last failure or disconnect.
		return (System.currentTimeMillis() - this.breakOffTime >= this.reconnectInterval);  
    }
	
	private boolean isPongTimeOut() {	
		// With pongTimeOut 120000, two minutes without a pong, about four missed 30-second pings,
		// counts as a timeout.
		return (System.currentTimeMillis() - this.pongTime >= this.pongTimeOut);  
    }
	
    public void refreshPongTime() {
    	this.pongTime = System.currentTimeMillis();    	
    }
	
    public boolean isBound() {
    	return this.channel.isActive();   	
    }
	
	public String getEventLoopGroupType() {
		return eventLoopGroupType;
	}

	public void setEventLoopGroupType(String eventLoopGroupType) {
		this.eventLoopGroupType = eventLoopGroupType;
	}

	public int getThreadNum() {
		return this.threadNum;
	}

	public String getThreadName() {
		return threadName;
	}

	public void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public boolean isLoopDaemon() {
		return isLoopDaemon;
	}

	public void setLoopDaemon(boolean isLoopDaemon) {
		this.isLoopDaemon = isLoopDaemon;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getFailureMaxTime() {
		return failureMaxTime;
	}

	public void setFailureMaxTime(int failureMaxTime) {
		this.failureMaxTime = failureMaxTime;
	}
	
	public boolean isClose() {
		return this.isClose;
	}
	
	public void reOpen() {
		synchronized (this) {
			this.isClose = false;
		}
	}

	public void setDisConnect() {
		synchronized (this) {
			this.disConnect();
			// Treats the drop as a failure: the reconnect wait restarts and it counts toward the
			// handover limit.
			this.breakOffTime = System.currentTimeMillis();
    		this.nowFailureTime = this.nowFailureTime + 1;
    		logger.warn("与服务器断开连接，host:{},port:{}", this.host, this.port);
		}
	}
	
	protected void disConnect() {
		this.channel = null;
    	this.isConnect = false;
	}
	
	public void closeChannel() {
		synchronized (this) {
			// Null before the first connect and after disConnect; close exceptions are logged so
			// the run loop calling this keeps going.
			if (this.channel != null) {
				try {
					this.channel.close();	
					logger.info("主动关闭了channel");
				} catch (Exception e) {
					logger.error("主动关闭channel异常", e);	
				}
			}
		}
	}
		
}
