/*
 * Maps three paywall events from the event box to AppsFlyer events, and ignores any other event
 * name. A proSuccess event is logged at once with a USD revenue from remote config. A coroutine on
 * the provider's scope then reads the first subscription value. If that value is an unverified
 * payment, it is reported as an error; if it is a standard subscription, a second
 * iap_direct_charge event is logged.
 */
package com.elvalia.initlib.initializers.optional.eventbox

import android.util.Log
import app.log.ErrorReporterHolder
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import com.elvalia.remoteconfiglib.RemoteConfigHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBoxConfig
import net.elvalia.analyticslib.eventbox.EventRequest

internal class EventBoxTrackerListener(private val provider: EventBoxAppsFlyerTrackerProvider) :
    EventBoxConfig.Reporter.TrackerReporter.Listener {
    override fun onEvent(eventRequest: EventRequest) {
        when (eventRequest.eventName) {
            "proSuccess" -> {
                // Revenue comes from the remote config holder's getDouble(). If remote config is
                // not initialized, building the map throws on the caller's thread before any event
                // is logged.
                val params = mapOf(
                    "af_currency" to "USD",
                    "af_revenue" to (RemoteConfigHolder.instance
                        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")).getDouble()
                )

                AppsFlyerLib.getInstance().logEvent(provider.appContext, "proSuccess", params)
                // The check starts after proSuccess is logged, so that event is sent even if the
                // subscription lookup fails or never emits.
                provider.coroutineScope.launch {
                    // Only the first emitted value is read, and a null value skips both the error
                    // report and the direct charge event.
                    PayBoxInstance.getSubscriptionFlow().first()?.let { subscriptionData ->
                        when (subscriptionData) {
                            is SubscriptionData.NotVerified -> {
                                val exception = IllegalStateException(
                                    "Appsflyer event payment not verified"
                                )
                                // The same missing-reporter hint as the remote config error
                                // listener; without a reporter, the exception is only built and
                                // dropped.
                                if (ErrorReporterHolder.errorReporter == null) {
                                    Log.e(
                                        "LyrebirdErrorReporter",
                                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                                    )
                                }
                                ErrorReporterHolder.errorReporter?.reportError(exception)
                            }
                            is SubscriptionData.SubscriptionStatusData -> {
                                // Only the STANDARD status logs iap_direct_charge. It reuses the
                                // proSuccess params, so both events carry the same revenue. Other
                                // statuses and other SubscriptionData kinds log nothing.
                                if (subscriptionData.subStatusType == SubStatusType.STANDARD) {
                                    AppsFlyerLib.getInstance()
                                        .logEvent(provider.appContext, "iap_direct_charge", params)
                                }
                            }
                            else -> {}
                        }
                    }
                }
            }
            "proView" -> {
                // proView and proContinue are sent with no parameters.
                AppsFlyerLib.getInstance()
                    .logEvent(provider.appContext, "proView", emptyMap<String, String>())
            }
            "proContinue" -> {
                AppsFlyerLib.getInstance()
                    .logEvent(provider.appContext, "proContinue", emptyMap<String, String>())
            }
        }
    }
}
