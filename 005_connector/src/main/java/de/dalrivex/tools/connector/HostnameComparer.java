package de.dalrivex.tools.connector;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Compares two hostnames or IP addresses.
 */
public class HostnameComparer {

	public static boolean isSameHost(String hostName1, String hostName2) {
		try {
			InetAddress ia1 = InetAddress.getByName(hostName1);
			if (isLocalhost(ia1)) {
				ia1 = InetAddress.getLocalHost();
			}
			InetAddress ia2 = InetAddress.getByName(hostName2);
			if (isLocalhost(ia2)) {
				ia2 = InetAddress.getLocalHost();
			}

			String ip1 = ia1.getHostAddress();
			String ip2 = ia2.getHostAddress();
			// This cheap check runs first because the fallbacks below call getHostName, which can
			// do a reverse lookup when an address literal was given.
			if (ip1.equals(ip2)) {
				return true;
			}

			// check if ip2 is one of the ip
			if (isOneOfHosts(ip2, InetAddress.getAllByName(ia1.getHostName()))) {
				return true;
			}

			// check if ip1 is one of the ip
			if (isOneOfHosts(ip1, InetAddress.getAllByName(ia2.getHostName()))) {
				return true;
			}
			return false;
		} catch (UnknownHostException e) {
			// An UnknownHostException from any of the lookups, including the multi-address ones,
			// is treated as different hosts.
			return false;
		}
	}

	/**
	 * Linear scan over textual addresses; an empty array gives false.
	 */
	private static boolean isOneOfHosts(String ip, InetAddress[] ips) {
		for (InetAddress ia : ips) {
			if (ia.getHostAddress().equals(ip)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isLocalhost(InetAddress ia) {
		return ia.getHostAddress().equals("127.0.0.1"); //$NON-NLS-1$
	}

}
