/*
 * Finds usable non-loopback IPv4 addresses of this host. getLocalAddress0 first tries
 * InetAddress.getLocalHost and keeps it if isValidAddress accepts it. Otherwise it walks every
 * network interface and returns the first address that passes, logging and skipping errors for
 * single addresses or interfaces. getAllLocalIPs instead collects every interface address accepted
 * by the localIpFilter rule.
 */
package cn.com.pelribex.netcomm;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalAddressUtil {

	public static final String ANYHOST = "0.0.0.0";
    public static final String LOCALHOST = "127.0.0.1";
    
	private static Logger logger = LoggerFactory.getLogger(LocalAddressUtil.class);
	
    private static final Pattern IP_PATTERN = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3,5}$");
    
    /**
     * Rejects null and loopback addresses; a link-local address such as 169.254.x.x is kept only
     * when its interface is point-to-point.
     */
    private static final AtomicReference<LocalIpFilter> localIpFilter = new AtomicReference<LocalIpFilter>(new LocalIpFilter() {
		@Override
		public boolean use(NetworkInterface networkInf, InetAddress address) throws SocketException {
			return address != null && !address.isLoopbackAddress() && (networkInf.isPointToPoint() || !address.isLinkLocalAddress());
		}
	});
    
    private static boolean isValidAddress(InetAddress address) {
        if (address == null || address.isLoopbackAddress())
            return false;
        // The textual form must differ from both the wildcard and loopback literals and match the
        // pattern, so only a dotted numeric address qualifies.
        String name = address.getHostAddress();
        return (name != null
                && ! ANYHOST.equals(name)
                && ! LOCALHOST.equals(name)
                && IP_PATTERN.matcher(name).matches());
    }
    
    /**
     * 获取所有符合条件的Ip地址列表
     */
	public static Collection<InetAddress> getAllLocalIPs() throws SocketException
	{
		final List<InetAddress> ips = new ArrayList<InetAddress>();
		Enumeration<NetworkInterface> networkInfs = NetworkInterface.getNetworkInterfaces();
		
		// NetworkInterface.getNetworkInterfaces can return null when no interfaces are found; the
		// empty list is returned in that case.
		if (networkInfs == null)
			return ips;
		
		while (networkInfs.hasMoreElements())
		{
			final NetworkInterface networkInf = networkInfs.nextElement();
			Enumeration<InetAddress> addresses = networkInf.getInetAddresses();
			while (addresses.hasMoreElements())
			{
				final InetAddress address = addresses.nextElement();
				if (localIpFilter.get().use(networkInf, address))
				{
					logger.warn("过滤到的ip地址为：" + address.getHostAddress());
					ips.add(address);
				}
			}
		}

		return ips;
	}
    
    public static InetAddress getLocalAddress0()
	{
		InetAddress localAddress = null;
		
		try {
			localAddress = InetAddress.getLocalHost();
			// When the host name resolves to a loopback or non-matching address, the interface
			// scan below is tried instead.
			if (isValidAddress(localAddress))
			{
				logger.debug("匹配成功，地址为：" + localAddress.getHostAddress());
				return localAddress;
			}
		} catch (Throwable e) {
			logger.warn("Failed to retrieving ip address, " + e.getMessage(), e);
		}
		
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			if (interfaces != null) {
				while (interfaces.hasMoreElements()) {
					try {
						NetworkInterface network = interfaces.nextElement();
						Enumeration<InetAddress> addresses = network.getInetAddresses();
						if (addresses != null) {
							while (addresses.hasMoreElements()) {
								try {
									InetAddress address = addresses.nextElement();
									if (isValidAddress(address)) {
										logger.info("匹配成功，地址为：" + address.getHostAddress());
										return address;
									} else {
										logger.warn("匹配失败，地址为：" + address.getHostAddress());
									}
								} catch (Throwable e) {
									logger.warn("Failed to retrieving ip address, " + e.getMessage(), e);
								}
							}
						}
					} catch (Throwable e) {
						logger.warn("Failed to retrieving ip address, " + e.getMessage(), e);
					}
				}
			}
		} catch (Throwable e) {
			logger.warn("Failed to retrieving ip address, " + e.getMessage(), e);
		}
		
		logger.error("Could not get local host ip address, will use 127.0.0.1 instead.");
		// Reached when no interface address qualified: returns the getLocalHost result even though
		// it failed the check, or null if that call threw.
		return localAddress;
	}

}
