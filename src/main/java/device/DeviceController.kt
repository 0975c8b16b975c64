package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Answers questions about the device the app runs on. */
class DeviceController(private val context: Context) {

    /** Whether the device has a network that reaches the internet. */
    fun isInternetAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
