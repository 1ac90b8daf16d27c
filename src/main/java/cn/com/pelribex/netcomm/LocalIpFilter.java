package cn.com.pelribex.netcomm;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Decides whether a local address on an interface is one LocalAddressUtil should report.
 */
public interface LocalIpFilter {
	boolean use(NetworkInterface networkInf, InetAddress address) throws SocketException;
}
