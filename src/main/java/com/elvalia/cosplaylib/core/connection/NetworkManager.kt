package com.elvalia.cosplaylib.core.connection

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkManager {

    companion object {

        var instance: NetworkManager? = null

        suspend fun hasInternetConnection(): Boolean = withContext(Dispatchers.IO) {
            try {
                val socket = Socket()
                val address = InetSocketAddress("8.8.8.8", 53)
                // Blocks for up to 1500 ms, hence the IO dispatcher; a timeout or any other
                // exception yields false.
                socket.connect(address, 1500)
                socket.close()
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
