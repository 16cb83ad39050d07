/*
 * Reports network gain and loss through one app-wide SingleLiveEvent2 whose value is always null,
 * so only the fact of a change is delivered. The shared instance uses a request matching cellular,
 * Wi-Fi or Ethernet networks. registerCallback must run before any events arrive, and
 * unregisterCallback detaches the callback again.
 */
package app.util2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import app.chat.swipe.SingleLiveEvent2
import app.logging.Logger2

class NetworkMonitor : ConnectivityManager.NetworkCallback() {
    private val networkStateLiveData: SingleLiveEvent2<Void> = SingleLiveEvent2()
    private var connectivityManager: ConnectivityManager? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    private var networkRequest: NetworkRequest

    init {
        val builder = NetworkRequest.Builder()
        // Several transport types in one request match a network that has any of them.
        networkRequest = builder
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
            .build()
    }

    fun getNetworkState(): SingleLiveEvent2<Void> {
        return networkStateLiveData
    }

    fun registerCallback(context: Context) {
        connectivityManager = (context.getSystemService(Context.CONNECTIVITY_SERVICE)) as ConnectivityManager

        connectivityManager!!.registerNetworkCallback(networkRequest, this)
    }

    fun unregisterCallback() {
        try {
            if (connectivityManager != null) {
                connectivityManager!!.unregisterNetworkCallback(this)
            }
        } catch (e: IllegalArgumentException) {
            Logger2.warn(e)
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Logger2.debug("onAvailable")
        // Network callbacks arrive off the main thread, and LiveData setValue must run on it, so
        // the update is posted to the main looper.
        mainHandler.post { networkStateLiveData.setValue(null) }
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Logger2.debug("onLost")
        mainHandler.post { networkStateLiveData.setValue(null) }
    }

    companion object {
        @JvmStatic
        val instance: NetworkMonitor = NetworkMonitor()
    }
}
