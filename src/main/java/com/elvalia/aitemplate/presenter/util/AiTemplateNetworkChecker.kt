package com.elvalia.aitemplate.presenter.util

import com.elvalia.aifilterslib.AiFiltersDefaults
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens a TCP socket to port 53 (or to the AI server that its setting names) within 1500 ms;
 * any failure counts as offline.
 */
suspend fun hasInternetConnection(): Boolean = withContext(Dispatchers.IO) {
    try {
        Socket().use { socket ->
            socket.connect(
                AiFiltersDefaults.override?.let { URI(it) }
                    ?.let { InetSocketAddress(it.host, if (it.port > 0) it.port else if ("https".equals(it.scheme, ignoreCase = true)) 443 else 80) }
                    ?: InetSocketAddress("8.8.8.8", 53),
                1500
            )
        }
        true
    } catch (e: Exception) {
        false
    }
}
