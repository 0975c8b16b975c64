package com.elvalia.aitemplate.presenter.util

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens a TCP socket to port 53 within 1500 ms; any failure counts as offline.
 */
suspend fun hasInternetConnection(): Boolean = withContext(Dispatchers.IO) {
    try {
        Socket().use { socket ->
            socket.connect(InetSocketAddress("8.8.8.8", 53), 1500)
        }
        true
    } catch (e: Exception) {
        false
    }
}
