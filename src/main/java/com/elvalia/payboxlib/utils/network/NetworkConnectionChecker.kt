/*
 * Reports whether the network is reachable by opening and closing a TCP socket on the IO
 * dispatcher, within an overall time limit. The target is the PayBoxDefaults override when it is
 * set, otherwise the fixed address and port below.
 */
package com.elvalia.payboxlib.utils.network

import com.elvalia.payboxlib.PayBoxDefaults
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class NetworkConnectionChecker {

    suspend fun hasInternetConnection(): Boolean {
        return withTimeoutOrNull(NETWORK_TIME_OUT) internetCheckBlock@{
            return@internetCheckBlock withContext(Dispatchers.IO) {
                // Reachability test: open a TCP connection to a public DNS server.
                try {
                    val socket = Socket()
                    // With the server setting given, the set server is the host to reach.
                    val socketAddress = PayBoxDefaults.override?.let { URI(it) }
                        ?.let { InetSocketAddress(it.host, if (it.port > 0) it.port else if ("https".equals(it.scheme, true)) 443 else 80) }
                        ?: InetSocketAddress(HOST_ADDRESS, PORT)

                    // Gives up after TIME_OUT (1500 ms). Any failure, including an override that
                    // fails to parse, lands in the catch and yields false.
                    socket.connect(socketAddress, TIME_OUT)
                    socket.close()
                    return@withContext true
                } catch (exception: Exception) {
                    return@withContext false
                }
            }
        } ?: return false
    }

    companion object {
        private const val PORT = 53
        private const val TIME_OUT = 1500
        private const val NETWORK_TIME_OUT = 5000L
        private const val HOST_ADDRESS = "8.8.8.8"
    }
}
