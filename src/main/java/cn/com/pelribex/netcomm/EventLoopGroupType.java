package cn.com.pelribex.netcomm;

/**
 * Names of the event loop implementations the Netty client and server can run on.
 */
public class EventLoopGroupType {
	public static final String EVENT_LOOP_GROUP_TYPE_NIO = "nio";
	public static final String EVENT_LOOP_GROUP_TYPE_EPOLL = "epoll";
}
