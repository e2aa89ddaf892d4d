/*
 * Stand-in for the Aliyun IP stack detector (com.aliyun.ams:alicloud-android-ipdetector, native):
 * not the real library. Like the real one it tells whether the device has an IPv4 and an IPv6
 * route by connecting a UDP socket (no packet is sent); a() and b() are the names the code calls.
 */
package com.aliyun.ams.ipdetector;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class UdpConnectType {
    private UdpConnectType() {
    }

    /** Whether an IPv4 route exists. */
    public static boolean a() {
        return canConnect(new byte[] {8, 8, 8, 8});
    }

    /** Whether an IPv6 route exists. */
    public static boolean b() {
        return canConnect(new byte[] {0x20, 0x01, 0x48, 0x60, 0x48, 0x60, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0x88, (byte) 0x88});
    }

    private static boolean canConnect(byte[] address) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.connect(new InetSocketAddress(InetAddress.getByAddress(address), 53));
            return socket.isConnected() && socket.getLocalAddress() != null && !socket.getLocalAddress().isAnyLocalAddress();
        } catch (Exception e) {
            return false;
        }
    }
}
