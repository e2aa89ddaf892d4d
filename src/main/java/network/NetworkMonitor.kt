package network

import com.blankj.utilcode.util.NetworkUtils
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Connectivity monitor: tells its listeners when the network changes. The system callback is
 * registered while there is at least one listener.
 */
class NetworkMonitor private constructor() : NetworkUtils.OnNetworkStatusChangedListener {

    fun interface NetworkListener {
        /** networkType is the ordinal of NetworkUtils.NetworkType; NETWORK_NO when disconnected. */
        fun onNetworkChanged(networkType: Int)
    }

    private val listeners = CopyOnWriteArrayList<NetworkListener>()

    @Synchronized
    fun addNetworkListener(listener: NetworkListener) {
        if (listeners.addIfAbsent(listener) && listeners.size == 1) {
            NetworkUtils.registerNetworkStatusChangedListener(this)
        }
    }

    @Synchronized
    fun removeNetworkListener(listener: NetworkListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            NetworkUtils.unregisterNetworkStatusChangedListener(this)
        }
    }

    fun isConnected(): Boolean = NetworkUtils.isConnected()

    override fun onDisconnected() {
        dispatch(NetworkUtils.NetworkType.NETWORK_NO)
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType) {
        dispatch(networkType)
    }

    private fun dispatch(networkType: NetworkUtils.NetworkType) {
        listeners.forEach { it.onNetworkChanged(networkType.ordinal) }
    }

    companion object {
        private val sharedInstance by lazy { NetworkMonitor() }

        @JvmStatic
        fun getInstance(): NetworkMonitor = sharedInstance
    }
}
