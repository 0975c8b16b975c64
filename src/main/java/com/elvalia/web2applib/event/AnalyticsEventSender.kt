/*
 * Sends analytics events to a backend in two stages: first one campaign event built from
 * AfSubData, then the queued client events one at a time, head first. Both stages share one
 * RequestRetryManager whose status works as a gate: each sender sets Started before its request
 * and only goes on when the status is Success, Idle or Retriable, so the two never send at once.
 * proFlow joins the stages: nothing leaves the queue until setAfSub's campaign send has succeeded.
 * A failed send goes to onRequestFailed and the head event is not removed.
 */
package com.elvalia.web2applib.event

import android.content.Context
import com.google.gson.Gson
import com.elvalia.remoteconfiglib.RemoteConfigHolder
import com.elvalia.web2applib.appsflyer.AfSubData
import com.elvalia.web2applib.event.queue.EventQueueController
import com.elvalia.web2applib.event.retry.RequestRetryManager
import com.elvalia.web2applib.remote.ApiEndpoints
import com.elvalia.web2applib.remote.ApiManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import analytics.params.CampaignEventParam
import analytics.params.ClientEventParam
import analytics.params.LtvEventParam
import adremoval.AdRemovalChecker
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Sends queued client events one at a time, after the campaign event has been sent.
 *
 * If any request failed it will retry.
 */

class AnalyticsEventSender(
    private val appContext: Context,
    private val eventQueueController: EventQueueController,
    private val ioThread: CoroutineScope
) {

    /**
     * Sent as the x-api-key header of client events; getApiKey picks one per request.
     */
    companion object {
        private const val kAIStickerApiKey = "YOUR_API_KEY"
        private const val kAIStickerAdFreeApiKey = "YOUR_AD_FREE_API_KEY"
    }

    // becomes true once the campaign event has been sent
    private val proFlow = MutableStateFlow(false)

    /**
     * Reuses the shared ApiManager instance, creating and storing one first if none exists yet.
     */
    private val apiManager: ApiManager = run {
        if (ApiManager.instance == null) {
            ApiManager.instance = ApiManager()
        }
        ApiManager.instance!!
    }

    /**
     * automatically retries the event send process
     */
    private val retryController = RequestRetryManager(ioThread = ioThread)

    /**
     * Set by setAfSub; client events read its mediaSource, and afSubJob is the running campaign
     * send.
     */
    private var afSubData: AfSubData? = null
    private var afSubJob: Job? = null

    init {
        // wait until the campaign event is sent, then send the queued events
        ioThread.launch {
            // Suspends until proFlow turns true; the filter lets only true through, so the value
            // reaching let is true.
            proFlow.filter { it }.first().let {
                //if false, return.
                if (!it) return@launch
            }

            // Emits again whenever the queue or the status changes. Example: queue ["proSuccess",
            // "open"] with status Success sends "proSuccess"; Started then blocks the filter; on
            // success the head is removed and Success re-opens it, so "open" is sent next.
            combine(
                eventQueueController.eventsState,
                retryController.statusFlow,
                ::Pair
            ).filter { pair ->

                val events = pair.first
                val currentStatus = pair.second

                events.isNotEmpty() && (currentStatus == RequestStatus.Success ||
                        currentStatus == RequestStatus.Retriable)
            }.collect { pair ->

                retryController.status.value = RequestStatus.Started

                val events = pair.first
                val event = events.first()
                // Only "proSuccess" carries a value, the remote-config LTV as JSON; a
                // serialization failure leaves params null and the event is still sent. If
                // RemoteConfigHolder is not set, the exception escapes the collector and ends this
                // coroutine.
                val params: String? = if (event == "proSuccess") {
                    val remoteConfig = RemoteConfigHolder.instance
                        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    val ltvValue = remoteConfig.getDouble()
                    runCatching { Gson().toJson(LtvEventParam(value = ltvValue)) }.getOrNull()
                } else null

                val eventParam = ClientEventParam(
                    appId = appContext.packageName,
                    eventName = event,
                    eventValue = params,
                    userId = getUserID(),
                    mediaSource = afSubData?.mediaSource ?: "unknown"
                )

                val isSendSuccess = apiManager
                    .remoteController
                    .value
                    .remoteDataSource.sendClientEvent(
                        headers = mutableMapOf("x-api-key" to getApiKey()),
                        url = ApiEndpoints.eventsUrl,
                        clientEvent = eventParam
                    )

                if (isSendSuccess) {
                    // The head is removed only on success, and before the Success status, so the
                    // next send sees the shorter queue.
                    eventQueueController.removeFirstEvent().join()
                    retryController.apply {
                        status.value = RequestStatus.Success
                        retryCount = 0
                    }
                } else {
                    retryController.onRequestFailed()
                }
            }
        }
    }

    // retrieve analytics userID from eventbox
    private suspend fun getUserID(): String {
        // Takes the first user ID the facade emits, or "unknown" if its flow completes without
        // one.
        return EventBoxFacade.getUserId().firstOrNull() ?: "unknown"
    }

    fun setAfSub(afSubData: AfSubData) {

        this.afSubData = afSubData

        // The previous job is cancelled and then joined, so a second setAfSub waits for the first
        // send to stop before it sends again.
        val previousJob = afSubJob
        previousJob?.cancel()
        afSubJob = ioThread.launch {
                 previousJob?.join()
                 if (proFlow.value) return@launch
                 // A cancelled job can leave Started behind, which the filter below would block
                 // forever, so it is reset to Idle.
                 if (retryController.status.value == RequestStatus.Started) {
                     retryController.status.value = RequestStatus.Idle
                 }
                 retryController
                 .statusFlow.filter {
                    when (it) {
                        RequestStatus.Started -> false
                        RequestStatus.Success -> true
                        RequestStatus.Idle -> true
                        RequestStatus.Retriable -> true
                        RequestStatus.Failed -> false
                    }
                }.collect {
                    // Success means the campaign event was sent, so this job cancels itself and
                    // collection stops.
                    if (it == RequestStatus.Success) {
                        afSubJob?.cancel()
                        afSubJob = null
                        return@collect
                    }

                    retryController.status.value = RequestStatus.Started

                    val por = CampaignEventParam(
                        appPlatform = "ANDROID",
                        appId = appContext.packageName,
                        userId = getUserID(),
                        clickId = afSubData.afSub
                    )

                    val isSendSuccess = apiManager
                        .remoteController
                        .value
                        .remoteDataSource.sendCampaignEvent(
                            url = ApiEndpoints.userClicksUrl,
                            clientEvent = por
                        )

                    if (isSendSuccess) {
                        // proFlow is set before Success, so when the init coroutine wakes up the
                        // status it reads is already Success or turns Success next, opening the
                        // queue.
                        proFlow.value = true
                        retryController.apply {
                            status.value = RequestStatus.Success
                            retryCount = 0
                        }
                    } else {
                        retryController.onRequestFailed()
                    }
            }
        }
    }

    /**
     * The ad-free key is used only when AdRemovalChecker exists and reports removed ads; otherwise
     * the default key.
     */
    private fun getApiKey(): String =
        if (AdRemovalChecker.instance?.isAdRemoved?.value == true) kAIStickerAdFreeApiKey
        else kAIStickerApiKey
}
