package cn.com.pelribex.netcomm.ws.framework;

import io.netty.channel.Channel;

/**
 * One message of the framework: a code naming its kind, its data and the channel it came on.
 * On the wire it is the JSON object {"code":…,"data":…} (see WSManager).
 */
public class WSPacket<T> {
	private final String code;
	private final T data;
	private final Channel channel;

	public WSPacket(String code, T data, Channel channel) {
		this.code = code;
		this.data = data;
		this.channel = channel;
	}

	public String getCode() {
		return code;
	}

	public T getData() {
		return data;
	}

	public Channel getChannel() {
		return channel;
	}
}
