/*
 * Starts a TCP listening server on Netty. init creates a boss group that accepts connections and a
 * worker group that serves them, both epoll or both NIO as eventLoopGroupType says. It then calls
 * the subclass hooks initOption and initHandler, installs initPipeline for every accepted child
 * channel, and binds. Host, port, thread counts, names and the daemon flag must be set before
 * init, because they are read only while the groups are built and the port is bound. close
 * releases the listening channel first and then both groups.
 */
package cn.com.pelribex.netcomm;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.epoll.EpollEventLoopGroup;
import io.netty.channel.epoll.EpollServerSocketChannel;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractNettyServer {
	
	private static final Logger logger = LoggerFactory.getLogger(AbstractNettyServer.class);
	
	protected ServerBootstrap serverBootstrap;
	private Channel channel;
	private EventLoopGroup bossEventLoopGroup;
	private EventLoopGroup workerEventLoopGroup;
	
	private String eventLoopGroupType = EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_NIO;
	private int bossThreadNum = 1;
	/**
	 * Zero lets Netty choose its default worker thread count, which it derives from the number of
	 * available processors.
	 */
	private int workerThreadNum = 0;
	private String bossThreadName = "NettyServerBoss";
	private String workerThreadName = "NettyServerWorker";
	/**
	 * Applied to the threads of both groups; daemon threads do not keep the JVM alive on their
	 * own.
	 */
	private boolean isDaemon = true; 
	
	private String host;
	private int port;
   	
	public void init() throws Exception{		
		this.serverBootstrap = new ServerBootstrap();	
		
		createEventLoopGroup();
		serverBootstrap.group(this.bossEventLoopGroup, this.workerEventLoopGroup);
        
		if (this.eventLoopGroupType.equals(EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_EPOLL)) {
			serverBootstrap.channel(EpollServerSocketChannel.class);
		}
		else {
			serverBootstrap.channel(NioServerSocketChannel.class);
		}
        
        initOption();
        // Runs after the channel type is set and before the child handler is installed, so
        // subclass settings on serverBootstrap are in place before bind.
        initHandler();
        
        serverBootstrap.childHandler(new ChannelInitializer<Channel>() {            
		            // Called once for each accepted connection to build that connection's own
		            // pipeline.
		            protected void initChannel(Channel channel) throws Exception {
		            	initPipeline(channel);
		            }
		});
        
        bind();
	}
	
    public void bind() throws Exception{
    	// 服务器绑定端口监听  
    	this.host = this.host == null || this.host.equals("") ? "0.0.0.0" : this.host;
    	InetSocketAddress localAddress;
 		if (this.host == null || this.host.equals("")) {
 			localAddress = new InetSocketAddress(this.port);
 		} else {
 			localAddress = new InetSocketAddress(this.host, this.port);
 		} 
 		ChannelFuture future = serverBootstrap.bind(localAddress);
        // Blocks until the bind completes and rethrows its failure, for example a port already in
        // use, out of init.
        future.syncUninterruptibly(); 
        
        this.channel = future.channel(); 
    }
    
    public void close() {   
    	if (this.channel != null) {
    		this.channel.close();	
    	}
    	
    	if (this.bossEventLoopGroup != null) {
    		// shutdownGracefully lets queued tasks finish; waiting on each future means close
    		// returns only after that group's threads have stopped.
    		this.bossEventLoopGroup.shutdownGracefully().syncUninterruptibly();	
		}
    	
    	if (this.workerEventLoopGroup != null) {
    		this.workerEventLoopGroup.shutdownGracefully().syncUninterruptibly();	
		}
    } 
	
	public abstract void initOption();
	
	public abstract void initHandler();
	
	public abstract void initPipeline(Channel channel);
	
	public void createEventLoopGroup() {
		if (this.eventLoopGroupType.equals(EventLoopGroupType.EVENT_LOOP_GROUP_TYPE_EPOLL)) {
			this.bossEventLoopGroup = new EpollEventLoopGroup(this.bossThreadNum, new DefaultThreadFactory(this.bossThreadName, this.isDaemon));
			this.workerEventLoopGroup = new EpollEventLoopGroup(this.workerThreadNum, new DefaultThreadFactory(this.workerThreadName, this.isDaemon));
		}
		else {
			this.bossEventLoopGroup = new NioEventLoopGroup(this.bossThreadNum, new DefaultThreadFactory(this.bossThreadName, this.isDaemon));
			this.workerEventLoopGroup = new NioEventLoopGroup(this.workerThreadNum, new DefaultThreadFactory(this.workerThreadName, this.isDaemon));
		}
	}
	
    public boolean isBound() {
    	// Reports whether the listening socket opened by bind is still active.
    	return this.channel.isActive();
    }
	
	public String getEventLoopGroupType() {
		return eventLoopGroupType;
	}

	public void setEventLoopGroupType(String eventLoopGroupType) {
		this.eventLoopGroupType = eventLoopGroupType;
	}

	public int getBossThreadNum() {
		return this.bossThreadNum;
	}

	public void setBossThreadNum(int bossThreadNum) {
		this.bossThreadNum = bossThreadNum;
	}

	public int getWorkerThreadNum() {
		return this.workerThreadNum;
	}

	public void setWorkerThreadNum(int workerThreadNum) {
		this.workerThreadNum = workerThreadNum;
	}

	public String getBossThreadName() {
		return bossThreadName;
	}

	public void setBossThreadName(String bossThreadName) {
		this.bossThreadName = bossThreadName;
	}

	public String getWorkerThreadName() {
		return workerThreadName;
	}

	public void setWorkerThreadName(String workerThreadName) {
		this.workerThreadName = workerThreadName;
	}

	public boolean isDaemon() {
		return isDaemon;
	}

	public void setDaemon(boolean isDaemon) {
		this.isDaemon = isDaemon;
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

}
