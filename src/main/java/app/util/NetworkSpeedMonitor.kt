/*
 * Estimates device-wide download speed from the change in TrafficStats received bytes between two
 * calls, and checks whether the active network runs over a VPN. The byte counter and timestamp are
 * stored between calls, so each result covers the interval since the previous call.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.TrafficStats

object NetworkSpeedMonitor {

    private var lastTimeMillis: Long = 0L
    private var rxBytes: Long = 0

    /**
     * 获取网络下载速度
     */
    fun getNetworkSpeed(): String {
        // 下载
        val currentRxBytes = TrafficStats.getTotalRxBytes()
        val currentTimeMillis = System.currentTimeMillis()
        // The byte delta is scaled by 1000 because the time delta is in milliseconds, which gives
        // bytes per second.
        val downloadSpeed =
            ((currentRxBytes - rxBytes) * 1000.0 / (currentTimeMillis - lastTimeMillis))
        lastTimeMillis = currentTimeMillis
        rxBytes = currentRxBytes
        return formatSpeed(downloadSpeed)
    }

    private fun formatSpeed(bytesPerSecond: Double): String {
        val units = arrayOf("B/s", "KB/s", "MB/s", "GB/s", "TB/s")
        var unitIndex = 0
        var speed = bytesPerSecond

        // Divides by 1024 until the value is below 1024 or the unit is TB/s. For example, 1572864
        // B/s becomes 1536 KB/s and then prints as 1.50 MB/s.
        while (speed >= 1024 && unitIndex < units.size - 1) {
            speed /= 1024
            unitIndex++
        }

        return String.format("%.2f %s", speed, units[unitIndex])
    }

    fun isVpnConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetwork
        val caps = cm.getNetworkCapabilities(activeNetwork)

        // With no active network or no capabilities the result is null, which compares as false.
        return caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }
}
