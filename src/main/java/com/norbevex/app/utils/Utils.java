/*
 * Finds the device's IPv4 address by walking each network interface and each of its addresses,
 * skipping loopback and non-IPv4 ones.
 */
package com.norbevex.app.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class Utils {

	/** The device's first non-loopback IPv4 address, or null when it has none. */
	public static String getIPAddress(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						// The first match in enumeration order wins, and later interfaces are not
						// looked at.
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// An exception while listing interfaces or addresses is logged, and the method then
			// returns null, just as when nothing matched.
			Logger.e("Utils", "getIPAddress", e);
		}
		return null;
	}
}
