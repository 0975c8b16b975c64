/*
 * Turns incoming analytics event requests into queue events: some are queued under their own name,
 * myFirstOpen is renamed, and app_convert and app_edit trigger a trial check against the current
 * subscription state. Each call holds this reporter's mutex for its whole body, including the
 * suspending subscription read, so one request finishes before the next starts. Each check returns
 * early when the subscription has no token, and adds its event only for an active auto-renewing
 * trial.
 */
package com.elvalia.web2applib.event.queue

import android.util.Log
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.StatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import app.log.ErrorReporterHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.elvalia.analyticslib.eventbox.EventRequest
import java.util.Date
import java.util.concurrent.TimeUnit

class Web2AppEventReporter(
    private val eventQueueController: EventQueueController,
    val scope: CoroutineScope
) {

    private val mutex = Mutex()

    suspend fun safeAddToEventQueue(eventRequest: EventRequest) {
        mutex.withLock {
            // Names outside these six do nothing; app_edit queues nothing under its own name, and
            // myFirstOpen is queued as first_open.
            when (eventRequest.eventName) {
                "proSuccess" -> {
                    eventQueueController.addEvent("proSuccess")
                }

                "proView" -> {
                    eventQueueController.addEvent("proView")
                }

                "app_convert" -> {
                    eventQueueController.addEvent("app_convert")
                    // The plain app_convert event is queued before the trial check, so it is
                    // recorded even when the check adds nothing.
                    trySendWeb2AppProSuccessAppConvert()
                }

                "proContinue" -> {
                    eventQueueController.addEvent("proContinue")
                }

                "app_edit" -> {
                    trySendWeb2AppProSuccessActiveTrialStateAppEdit()
                }

                "myFirstOpen" -> {
                    eventQueueController.addEvent("first_open")
                }
            }
        }
    }

    private suspend fun trySendWeb2AppProSuccessActiveTrialStateAppEdit() {
        // Only the current value is read; first() suspends until the flow emits one.
        val subscriptionData = PayBoxInstance.subscriptionFlow.first()

        if (subscriptionData.token().isNullOrEmpty()) {
            return
        }

        val isActiveTrial = when (subscriptionData) {
            is SubscriptionData.NotVerified -> false

            is SubscriptionData.SubscriptionStatusData -> {
                subscriptionData.statusType == StatusType.ACTIVE_AUTO_REN_ON &&
                    subscriptionData.subStatusType == SubStatusType.TRIAL
            }
        }

        // A null purchase time from either subscription variant stops the check with a reported
        // error.
        val purchaseTime = when (subscriptionData) {
            is SubscriptionData.NotVerified -> subscriptionData.purchaseTime

            is SubscriptionData.SubscriptionStatusData -> subscriptionData.purchaseTime
        }

        if (purchaseTime == null) {
            val error = IllegalStateException("Web2App event error: Purchase time is empty. $subscriptionData")
            // With no reporter set, only this setup hint is logged and the error itself is
            // dropped.
            if (ErrorReporterHolder.errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporterHolder.errorReporter?.reportError(error)
            return
        }

        val purchaseTimeDate = Date(purchaseTime)
        val timeDiff = Date().time - purchaseTimeDate.time
        // toHours truncates, so 59 minutes gives 0 and passes while 60 minutes gives 1 and is
        // skipped; a future purchase time gives a negative difference and also passes.
        val timeDiffHour = TimeUnit.MILLISECONDS.toHours(timeDiff)
        // Only trials purchased within the last hour are reported.
        if (isActiveTrial && timeDiffHour < 1) {
            eventQueueController.addEvent("w2a_proSuccess_activetrialstate_appedit")
        }
    }

    private suspend fun trySendWeb2AppProSuccessAppConvert() {
        val subscriptionData = PayBoxInstance.subscriptionFlow.first()
        if (subscriptionData.token().isNullOrEmpty()) {
            return
        }

        // An unverified purchase that has a token is reported as an error and never queues the
        // trial event.
        if (subscriptionData is SubscriptionData.NotVerified) {
            val error = IllegalStateException("Web2App event error: Purchase not verified. $subscriptionData")
            if (ErrorReporterHolder.errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            ErrorReporterHolder.errorReporter?.reportError(error)
        } else if (subscriptionData is SubscriptionData.SubscriptionStatusData) {
            if (subscriptionData.statusType == StatusType.ACTIVE_AUTO_REN_ON &&
                subscriptionData.subStatusType == SubStatusType.TRIAL
            ) {
                eventQueueController.addEvent("w2a_proSuccess_appconvert")
            }
        }
    }
}
