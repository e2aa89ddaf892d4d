package app.net.retrofit

import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns

/**
 * System DNS with the IPv4 addresses tried first, so a network with broken IPv6 does not stall on
 * an IPv6 address before falling back.
 */
class ClientDns : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = Dns.SYSTEM.lookup(hostname)
        return addresses.sortedBy { if (it is Inet4Address) 0 else 1 }
    }
}
