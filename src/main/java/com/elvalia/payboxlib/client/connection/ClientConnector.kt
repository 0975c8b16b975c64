/*
 * Keeps a billing client connected and publishes its status as a state flow. At construction,
 * startConnection resets the retry count, marks Connecting and collects a callback flow that wraps
 * the client's setup listener. onConnectionState maps each response code to Connected, Unavailable
 * or Disconnected. A failure code launches a retry job that waits a growing delay and then
 * collects a fresh connection flow, until maxRetries is reached and the error listener is told.
 * reconnect() starts over, under a mutex, only when retries are exhausted or billing is
 * unavailable.
 */
package com.elvalia.payboxlib.client.connection

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import errorcallback.ErrorListener
import logging.LogEvent
import logging.LoggingCallback

class ClientConnector(
    private val billingClient: BillingClient,
    private val coroutineScope: CoroutineScope,
    private val errorListener: ErrorListener?,
    private val loggingCallback: LoggingCallback,
) {

    /**
     * Counts consecutive retries. It is reset by startConnection and by a 0 or 3 response, and is
     * forced to maxRetries when the client's startConnection throws.
     */
    private var retryCount: Int = 0
    /**
     * The pending retry coroutine, if any. Each new response cancels it, so at most one retry
     * waits at a time.
     */
    private var retryJob: Job? = null
    private val maxRetries = 5
    private val mutex = Mutex()
    private val connectionState: MutableStateFlow<ConnectionState> =
        MutableStateFlow(ConnectionState.Closed.instance)

    val observableState: MutableStateFlow<ConnectionState> = connectionState

    /**
     * The flag becomes true once retries are used up; for example, retryCount 5 against maxRetries
     * 5 yields true. That is the case in which reconnect() acts.
     */
    private fun buildErrorState(code: Int): ConnectionState.Disconnected {
        return ConnectionState.Disconnected(code, retryCount >= maxRetries)
    }

    private fun log(logEvent: LogEvent) {
        loggingCallback.log(logEvent)
    }

    private suspend fun retryConnection() {
        if (connectionState.value is ConnectionState.Retrying || connectionState.value is ConnectionState.Connecting) {
            return
        }

        log(LogEvent.LogEventMessage("Billing client retrying. Retry Count: $retryCount"))

        // Trace: the first retry sets the count to 1 and waits 1s, and the fourth sets it to 4 and
        // waits 16s. The fifth reaches 5 and reports an error instead of reconnecting.
        retryCount++

        connectionState.value = ConnectionState.Retrying(retryCount)

        if (retryCount >= maxRetries) {
            connectionState.value = buildErrorState(-99)
            val error = ClientConnectionError("Billing client disconnected. -99")
            log(LogEvent.ErrorLogEvent(error.message, error))
            errorListener?.onError(error)

            // This runs inside the retry job itself, so safeCancelRetryJob's own-Job check only
            // clears the reference here.
            safeCancelRetryJob()
        } else {
            // Back off quadratically: 1s, 4s, 9s, ...
            val delayInMillis = TimeUnit.SECONDS.toMillis(retryCount.toDouble().pow(2).toLong())

            delay(delayInMillis)
            // The wait is over: this job now only observes the new connection, so the states it
            // reports must not cancel it (they run in a child scope of this job).
            retryJob = null
            startConnectionAndObserve()
        }
    }


    suspend fun reconnect() {
        // The lock stops two concurrent callers from both passing the state check and starting two
        // connections.
        mutex.withLock {
            when {
                connectionState.value is ConnectionState.Retrying -> return
                connectionState.value is ConnectionState.Connecting -> return
                // Only these two states restart. Connected, Closed and Disconnected with retries
                // left return, the last because a retry is already pending.
                connectionState.value is ConnectionState.Disconnected && retryCount >= maxRetries -> Unit
                connectionState.value is ConnectionState.Unavailable -> Unit
                else -> return
            }

            startConnection()
        }
    }

    private suspend fun safeCancelRetryJob() {
        // Comparing with the caller's Job keeps a retry job from cancelling and joining itself.
        if (retryJob?.isActive == true && retryJob != currentCoroutineContext()[Job]) {
            retryJob?.cancelAndJoin()
        }
        retryJob = null
    }


    private suspend fun startConnection() {
        safeCancelRetryJob()
        retryCount = 0
        connectionState.value = ConnectionState.Connecting.instance

        startConnectionAndObserve()
    }

    // Response codes: 0 = connected, 3 = billing unavailable, -1 = service disconnected
    private suspend fun onConnectionState(state: Int) {
        // Any new response supersedes a waiting retry.
        safeCancelRetryJob()

        when (state) {
            0 -> {
                connectionState.value = ConnectionState.Connected.instance
                retryCount = 0
                log(LogEvent.LogEventMessage("Billing client connected."))
            }

            3 -> {
                connectionState.value = ConnectionState.Unavailable(state)
                retryCount = 0
                log(LogEvent.LogEventMessage("Billing client service unavailable: BILLING."))
            }

            -1 -> {
                connectionState.value = buildErrorState(-100)
                log(LogEvent.LogEventMessage("Billing client disconnected. -100"))
                // The retry is launched in the outer scope so that it outlives the current
                // collection, which ends when the listener cancels the flow.
                retryJob = coroutineScope.launch { retryConnection() }
            }

            else -> {
                connectionState.value = buildErrorState(state)
                log(LogEvent.LogEventMessage("Billing client disconnected. $state"))
                retryJob = coroutineScope.launch { retryConnection() }
            }
        }
    }

    /**
     * Each setup or disconnect code is emitted. A non-zero code is followed by cancelling the
     * producer, so collection ends after that value, while 0 keeps the flow open to report a later
     * disconnect.
     */
    private suspend fun BillingClient.connectionAsFlow(): Flow<Int> = callbackFlow {
        val connectionListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                val responseCode = result.responseCode
                runCatching { trySend(responseCode) }
                if (responseCode != 0) {
                    val exception =
                        CancellationException("onBillingSetupFinished failed with responseCode=$responseCode")
                    cancel(exception)
                }
            }

            override fun onBillingServiceDisconnected() {
                runCatching { trySend(-1) }
                val exception = CancellationException("onBillingServiceDisconnected")
                cancel(exception)
            }
        }

        try {
            // The qualified receiver calls the BillingClient's startConnection, not this class's
            // method.
            this@connectionAsFlow.startConnection(connectionListener)
        } catch (e: IllegalStateException) {
            errorListener?.onError(e)
            runCatching {
                // Treat retries as exhausted so reconnect() can start over
                retryCount = maxRetries
                // The code reaches the else branch of onConnectionState with retries already
                // maxed. The launched retry then raises the count past the limit and reports the
                // -99 error.
                trySend(-101)
            }
            cancel(CancellationException("${e.message}"))
        }

        // Keeps the producer open until it is cancelled; nothing is unregistered on close.
        awaitClose { }
    }

    private suspend fun startConnectionAndObserve() {
        // collect suspends for as long as the flow stays open, so the caller stays here while
        // connected.
        billingClient.connectionAsFlow().collect { responseCode ->
            onConnectionState(responseCode)
        }
    }


    init {
        // Launched because startConnection suspends; connecting begins once the scope dispatches
        // it.
        coroutineScope.launch {
            startConnection()
        }
    }
}
