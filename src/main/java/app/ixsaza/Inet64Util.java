/*
 * Works out which IP families the device can use and returns them as an IpStackType bit mask.
 * detectIpStack starts from getUdpConnectType, which sets the IPv4 and IPv6 bits from the two
 * UdpConnectType checks; when local checking is requested and both bits are set, it narrows the
 * result with detectStackFromInterfaces, which scans network interfaces for non-local addresses
 * and, when several interfaces qualify, picks one by the active network type. Errors are logged
 * and leave the value reached so far.
 */
package app.ixsaza;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aliyun.ams.ipdetector.UdpConnectType;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * IPv4/IPv6双栈检测工具类
 */
public class Inet64Util {

    public static final String TAG = "ams.Inet64Util";

    static {
        // Load failures are swallowed so the class still initialises without the native library.
        try {
            System.loadLibrary("ipdetector");
        } catch (Throwable e) {
        }
    }

    /**
     * Loopback, link-local and wildcard addresses count as local and are excluded from the
     * interface scan.
     */
    public static boolean isLocalAddress(InetAddress inetAddress) {
        return inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress() || inetAddress.isAnyLocalAddress();
    }

    public static int detectIpStack(Context context, boolean checkLocal) {

        int ipStack = IpStackType.NONE;
        String detectType = null;

        try {
            detectType = "udp_connect";
            ipStack = getUdpConnectType();

            // Narrowing only replaces the result with a single family; a scan result of NONE or
            // dual stack keeps the UDP result. Example: UDP gives 3, interfaces give 2, so 2 is
            // returned.
            if (checkLocal && ipStack == IpStackType.DUAL_STACK) {
                int newIpStack = detectStackFromInterfaces(context);
                if (newIpStack == IpStackType.IPV4 || newIpStack == IpStackType.IPV6) {
                    Logger.info(TAG, "startIpStackDetect ip stack: " + ipStack + ", new stack: " + newIpStack);
                    ipStack = newIpStack;
                }
            }
        } catch (Throwable e) {
            Logger.errorWithThrowable(TAG, "[detectIpStack]error.", e);
        }

        Logger.info(TAG, "detectIpStack ip stack: " + ipStack + ", detectType: " + detectType + "checkLocal: " + checkLocal);
        return ipStack;
    }

    public static int detectIpStackWithoutLocalCheck(Context context) {
        return detectIpStack(context, false);
    }

    public static int detectIpStackWithLocalCheck(Context context) {
        return detectIpStack(context, true);
    }

    /**
     * 检测网络栈
     */
    public static int detectStackFromInterfaces(Context context) throws SocketException {

        TreeMap treeMap = new TreeMap();

        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // Each interface builds its own mask from its non-local addresses; interfaces with
            // none are not recorded.
            int ipStack = IpStackType.NONE;

            if (!networkInterface.getInterfaceAddresses().isEmpty()) {
                String name = networkInterface.getDisplayName();
                Logger.info(TAG, "find NetworkInterface:" + name);
                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    InetAddress inetAddress = interfaceAddress.getAddress();
                    if (inetAddress instanceof Inet6Address) {

                        Inet6Address ipv6 = (Inet6Address) inetAddress;
                        if (!isLocalAddress((InetAddress) ipv6)) {
                            Logger.info(TAG, "Found IPv6 address:" + ipv6.toString());
                            if ((ipStack & IpStackType.IPV6) != IpStackType.IPV6) {
                                ipStack |= IpStackType.IPV6;
                            }
                        }
                    } else if (inetAddress instanceof Inet4Address) {

                        Inet4Address ipv4 = (Inet4Address) inetAddress;

                        // Non-local IPv4 addresses beginning with 192.168.43. are also skipped.
                        if (!isLocalAddress((InetAddress) ipv4) && !ipv4.getHostAddress().startsWith("192.168.43.")) {
                            Logger.info(TAG, "Found IPv4 address:" + ipv4.toString());
                            if ((ipStack & IpStackType.IPV4) != IpStackType.IPV4) {
                                ipStack |= IpStackType.IPV4;
                            }
                        }
                    }
                }
                if (ipStack != IpStackType.NONE) {
                    // Keys are lower-cased display names, so the TreeMap keeps them in
                    // alphabetical order and the prefix search below takes the first matching name
                    // in that order.
                    treeMap.put(name.toLowerCase(), ipStack);
                }
            }
        }

        if (treeMap.isEmpty()) {
            return IpStackType.NONE;
        } else if (treeMap.size() == 1) {
            return (Integer) ((Map.Entry) treeMap.firstEntry()).getValue();
        } else {
            // With several candidates the active network picks the prefix, wlan for Wi-Fi and
            // rmnet for mobile; with neither, or no name matching, the result is NONE.
            String filterString = isWifiNetwork(context) ? "wlan" : (isMobileNetwork(context) ? "rmnet" : null);
            int ipStack = IpStackType.NONE;

            if (filterString != null) {
                Iterator iterator = treeMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    if (((String) entry.getKey()).startsWith(filterString)) {
                        ipStack = (Integer) entry.getValue();
                        break;
                    }
                }
            }

            // An IPv6-only pick is merged with the v4-wlan0 entry when present; e.g. an rmnet
            // entry with 2 plus v4-wlan0 with 1 gives 3.
            return ipStack == IpStackType.IPV6 && treeMap.containsKey("v4-wlan0") ? ipStack | (Integer) treeMap.remove("v4-wlan0") : ipStack;
        }
    }

    public static int getUdpConnectType() {
        int ipStack = 0;

        // Bit 1 is set when a() returns true and bit 2 when b() does, so both true gives
        // DUAL_STACK (3).
        if (UdpConnectType.a()) {
            ipStack = IpStackType.IPV4;
        }

        if (UdpConnectType.b()) {
            ipStack |= IpStackType.IPV6;
        }

        return ipStack;
    }

    public static boolean isMobileNetwork(Context context) {
        // Returns false when there is no active network.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiNetwork(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
