package cn.com.pelribex.netcomm.ws;

import io.netty.channel.Channel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

/**
 * Short descriptions of a channel for the logs.
 */
public class ChannelUtil {

	public static String getId(Channel channel) {
		return channel.id().asShortText();
	}

	/**
	 * "ip:port" of the remote end, or the address text for a non-IP address ("null" once unknown).
	 */
	public static String getIpAndPort(Channel channel) {
		SocketAddress address = channel.remoteAddress();
		if (address instanceof InetSocketAddress) {
			InetSocketAddress inet = (InetSocketAddress) address;
			return inet.getAddress().getHostAddress() + ":" + inet.getPort();
		}
		return String.valueOf(address);
	}
}
