/*
 * Picks a local IPv4 address by walking the network interfaces and returns it as text.
 */
package com.mm.dahua.sipcomponent.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class IPUtil {
    /** This device's IPv4 address on its active network; the loopback address when it has none. */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    // The first IPv4 address wins and IPv6 ones are passed over; with several
                    // networks up, interface order decides which address is used.
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        // Reached when no interface has an IPv4 address or listing them throws SocketException.
        return InetAddress.getLoopbackAddress().getHostAddress();
    }
}
