/*
 * Checks reachability by opening a TCP socket on the IO dispatcher, either to the configured AI
 * filters server or to a fixed address on port 53.
 */
package com.elvalia.cosplaylib.core.connection

import com.elvalia.aifilterslib.AiFiltersDefaults
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkManager {

    companion object {

        var instance: NetworkManager? = null

        suspend fun hasInternetConnection(): Boolean = withContext(Dispatchers.IO) {
            try {
                val socket = Socket()
                // With the AI server setting given, the set server is the host to reach.
                val address = AiFiltersDefaults.override?.let { URI(it) }
                    ?.let { InetSocketAddress(it.host, if (it.port > 0) it.port else if ("https".equals(it.scheme, true)) 443 else 80) }
                    ?: InetSocketAddress("8.8.8.8", 53)
                // A timeout after 1500 ms, a refused connection or a malformed URI all reach the
                // catch and return false.
                socket.connect(address, 1500)
                socket.close()
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
