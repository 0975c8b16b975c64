/*
 * Holds the current network state in a StateFlow and keeps it updated from a repeating
 * reachability check. The init block starts a collector that logs a message for each state it
 * receives. checkNetworkConnection cancels any earlier polling job and waits for it to end before
 * launching a new one. Each loop checks at once, sets Connected or NotConnected, then sleeps.
 */
package com.elvalia.payboxlib.utils.network

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.LogEvent
import logging.LoggingCallback

class NetworkConnectionCheckerController(
    private val scope: CoroutineScope,
    private val logger: LoggingCallback?,
    private val networkConnectionChecker: NetworkConnectionChecker
) {

    /**
     * Starts as Loading, and the collector logs that initial value as soon as it subscribes.
     */
    val connectionState = MutableStateFlow<NetworkConnectionState>(NetworkConnectionState.Loading())

    init {
        scope.launch {
            connectionState.collectLatest {
                when (it) {
                    is NetworkConnectionState.Connected -> {
                        logger?.log(LogEvent.LogEventMessage(NETWORK_CONNECTED))
                    }
                    is NetworkConnectionState.NotConnected -> {
                        logger?.log(LogEvent.LogEventMessage(NETWORK_NOT_CONNECTED))
                    }
                    is NetworkConnectionState.Loading -> {
                        logger?.log(LogEvent.LogEventMessage(NETWORK_LOADING))
                    }
                }
            }
        }
    }

    private var connectionJob: Job? = null

    suspend fun checkNetworkConnection() {
        // On the first call the job is null and nothing is cancelled. Later calls stop the old
        // loop first so two loops never write the state at once.
        connectionJob?.cancelAndJoin()
        // Re-checks the connection every 10 minutes while the job is active.
        connectionJob = scope.launch {
            while (isActive) {
                if (networkConnectionChecker.hasInternetConnection()) {
                    connectionState.value = NetworkConnectionState.Connected()
                } else {
                    connectionState.value = NetworkConnectionState.NotConnected()
                }

                // 10 minutes is 600000 ms. Because delay suspends, cancelling the job ends the
                // loop here as well as at the isActive check.
                var checkInterval = TimeUnit.MINUTES.toMillis(10)
                delay(checkInterval)
            }
        }
    }

    companion object {
        private const val NETWORK_CONNECTED = "Network Connection state: Connected"
        private const val NETWORK_NOT_CONNECTED = "Network Connection state: Not Connected"
        private const val NETWORK_LOADING = "Network Connection state: Loading"
    }
}
