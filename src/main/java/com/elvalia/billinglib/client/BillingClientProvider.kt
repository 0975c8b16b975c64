/*
 * Wraps one BillingClient, which starts connecting as soon as it is built and reconnects on its
 * own after failure or disconnect. Each connection outcome is pushed into connectionStateSubject,
 * the shared state that both reactive entry points read: connectedCompletable waits there for
 * CONNECTED, while connectSingle starts a fresh connection and reports the first state that is not
 * CONNECTING. Purchase updates from the client are fanned out to the listeners registered through
 * addPurchaseUpdatedListener.
 */
package com.elvalia.billinglib.client

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import qk.a_2
import qk.b_2
import qk.k_2
import qk.l_2

/**
 * Provides access and lifecycle management for BillingClient.
 * */
class BillingClientProvider private constructor(context: Context) : BillingClientStateListener, PurchasesUpdatedListener {

    companion object {
        /**
         * The constructor is private, so this is the only way to get an instance, and each call
         * builds a new client and starts a new connection.
         */
        fun create(context: Context) = BillingClientProvider(context)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    private val billingClient: BillingClient

    /**
     * Listeners are kept in registration order and are never removed.
     */
    private val purchaseListeners = ArrayList<PurchasesUpdatedListener>()

    private val connectionStateSubject = io.reactivex.subjects.a_2.I<ClientConnectionState>()

    ///////////////////////////////////////////////////////////////////////////
    // Init
    ///////////////////////////////////////////////////////////////////////////

    init {
        // Using the application context keeps the client from holding on to whatever context the
        // caller passed in.
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .b().setListener(this).build()

        connect()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Data Observe
    ///////////////////////////////////////////////////////////////////////////

    fun getBillingClient() = billingClient

    /**
     * Nothing starts until the lambda runs; it then waits on the shared state and does not trigger
     * a connection itself.
     */
    fun connectedCompletable(): a_2 {
        return a_2.f { emitter -> awaitConnected(this, emitter) }
    }

    /**
     * Unlike connectedCompletable, this starts a new connection every time the lambda runs, even
     * when the client is already connected.
     */
    fun connectSingle(): k_2<Boolean> {
        return k_2.h<Boolean> { emitter -> connectAndEmit(this, emitter) }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Connection Management
    ///////////////////////////////////////////////////////////////////////////

    private var retryJob: Job? = null

    /**
     * Starts at 1 second and doubles after each retry, giving waits of 1, 2, 4 and so on up to 512
     * seconds, after which 1024 exceeds the 900-second cap and every later wait is 15 minutes.
     */
    private var retryDelay = 1.toDuration(DurationUnit.SECONDS)

    private fun connect() {
        connectionStateSubject.c(ClientConnectionState.CONNECTING)
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // In BillingClient, 0 is OK and -1 is SERVICE_DISCONNECTED; any code not listed here maps
        // to ERROR.
        val newState = when (result.responseCode) {
            0 -> ClientConnectionState.CONNECTED
            3 -> ClientConnectionState.SERVICE_UNAVAILABLE
            -1 -> ClientConnectionState.DISCONNECTED
            else -> ClientConnectionState.ERROR
        }

        connectionStateSubject.c(newState)

        // Every state other than CONNECTED, including ERROR, leads to another attempt.
        if (newState != ClientConnectionState.CONNECTED) {
            scheduleRetryConnection()
        }
    }

    /**
     * A dropped connection is published first, so waiters on the state see it before the retry
     * starts.
     */
    override fun onBillingServiceDisconnected() {
        connectionStateSubject.c(ClientConnectionState.DISCONNECTED)
        scheduleRetryConnection()
    }

    // Reconnects after a delay that doubles on each attempt, waiting at most 15 minutes.
    private fun scheduleRetryConnection() {
        // Setup failure and disconnect can both ask for a retry; while one retry job is still
        // running, a second request is dropped instead of starting a parallel connection.
        if (retryJob?.isActive == true) return

        retryJob = GlobalScope.launch {
            delay(minOf(retryDelay, 15.toDuration(DurationUnit.MINUTES)))
            connect()
            retryDelay *= 2
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Purchase Updated Handling
    ///////////////////////////////////////////////////////////////////////////

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Each listener gets the same result and list, which can be null, and is called in the
        // order it was added.
        purchaseListeners.forEach { l ->
            l.onPurchasesUpdated(result, purchases)
        }
    }

    fun addPurchaseUpdatedListener(purchaseUpdatedListener: PurchasesUpdatedListener) {
        purchaseListeners.add(purchaseUpdatedListener)
    }

    /**
     * The lambda given to o keeps only CONNECTED states, and the emitter is completed from the
     * lambda given to z.
     */
    private fun awaitConnected(provider: BillingClientProvider, emitter: b_2) = provider.connectionStateSubject
            .o { isConnected(it) }
            .D(dl.a_2.c())
            .z { completeOnConnected(emitter, it) }

    private fun isConnected(state: ClientConnectionState) = state == ClientConnectionState.CONNECTED

    private fun completeOnConnected(emitter: b_2, state: ClientConnectionState) = emitter.onComplete()

    /**
     * CONNECTING is published before startConnection, so the filter below skips it and waits for
     * the outcome that setup reports.
     */
    private fun connectAndEmit(provider: BillingClientProvider, emitter: l_2<Boolean>) = provider.run {
            provider.connectionStateSubject.c(ClientConnectionState.CONNECTING)
            provider.billingClient.startConnection(provider)
            provider.connectionStateSubject.o { isNotConnecting(it) }
                    .D(dl.a_2.c())
                    .z { emitConnectionResult(emitter, it) }
    }

    private fun isNotConnecting(it: ClientConnectionState) = it != ClientConnectionState.CONNECTING

    /**
     * Only SERVICE_UNAVAILABLE yields false; for example DISCONNECTED or ERROR still pass true to
     * c before onComplete.
     */
    private fun emitConnectionResult(emitter: l_2<Boolean>, state: ClientConnectionState) = emitter.run {
            c(ClientConnectionState.SERVICE_UNAVAILABLE != state)
            onComplete()
    }
}
