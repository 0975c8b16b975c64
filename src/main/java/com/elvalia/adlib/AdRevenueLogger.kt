/*
 * Turns a paid ad impression into a "paid_ad_impression" analytics event. The impression fields,
 * the stored interstitial period and the activity name recorded for the ad unit go into a Bundle.
 * That Bundle is then copied into the event data map that AnalyticsEventSender sends with the
 * payload.
 */
package com.elvalia.adlib

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import beauty.makeup.cosmo.app.analytics.AnalyticsEventSender
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import com.google.android.gms.ads.AdValue
import net.elvalia.analyticslib.eventbox.EventBoxFacade

object AdRevenueLogger {

    fun logPaidAdImpression(
        context: Context,
        format: String,
        adUnitId: String,
        mediationName: String,
        adValue: AdValue
    ) {
        val params = Bundle().apply {
            putString("format", format)

            putString("adunitid", adUnitId)

            putString("network", mediationName)

            putLong("valuemicros", adValue.valueMicros)

            putString("currency", adValue.currencyCode)

            putInt("precision", adValue.precisionType)

            // valueMicros is divided by one million as a Float and then widened, so 1,500,000
            // micros gives 1.5.
            putDouble("value", (adValue.valueMicros / 1000000f).toDouble())

            // The let block never reads activityNames. The value comes from the "inter_inter"
            // preference that RemoteConfigHelper writes, and is 5 if that preference was never
            // stored.
            putLong("inter_period", AdSessionState.activityNames.let {
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                preferences.getLong("inter_inter", 5)
            })

            putString("activity_name",
                AdSessionState.activityNames.remove(adUnitId)?.let {
                    it.ifEmpty { "unknown" }
                } ?: "unknown")
        }
        val eventBox = EventBoxFacade
        val eventData = emptyMap<String, Any?>()
        val payload = AnalyticsParamUtils.createPayload(
            "paid_ad_impression",
            "eventName",
            eventData,
            "eventData",
            "payload"
        )
        val eventDataMap = LinkedHashMap<String, Any?>()
        val payloadMap = LinkedHashMap<String, Any?>()
        eventDataMap.putAll(eventData)
        payloadMap.putAll(payload)
        // Every bundle entry becomes part of the event data.
        for (key in params.keySet()) {
            eventDataMap[key] = params.get(key)
        }
        AnalyticsEventSender.send("paid_ad_impression", eventDataMap, payloadMap, eventBox)
    }
}
