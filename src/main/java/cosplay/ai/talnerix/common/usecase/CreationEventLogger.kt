/*
 * Builds a creationFinished analytics event from a creation time, a result and an optional item
 * list, copies the bundle entries into a parameter map, and passes that map with a separately
 * built payload to AnalyticsEventSender.
 */
package cosplay.ai.talnerix.common.usecase

import android.os.Bundle
import app.install.InstallAgeTracker
import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.AnalyticsEventSender
import net.elvalia.analyticslib.eventbox.EventBox

class CreationEventLogger(
val eventProvider: InstallAgeTracker
) {

    fun logCreationFinished(
        creationTime: String,
        result: String,
        info: ArrayList<String>?
    ) {
        val bundle = Bundle().apply {
            info?.let {
                // collection is set only when exactly one item is given; for ["x"] both collection
                // and itemId become "x".
                if (it.size == 1) {
                    putString("collection", it[0])
                }
            }
            putString("creationTime", creationTime)
            putString("result", result)
            // All items go into itemId joined by single spaces, so ["a","b"] gives "a b"; a null
            // list adds neither key.
            info?.let { putString("itemId", it.joinToString(" ")) }
        }

        // Bundle values become the event data; the payload map is built separately
        val eventBox = EventBox
        val eventData = emptyMap<String, Any?>()
        val payload = AnalyticsParamUtils.createPayload(
            "creationFinished", "eventName", eventData, "eventData", "payload"
        )
        val params = LinkedHashMap<String, Any?>()
        val payloadParams = LinkedHashMap<String, Any?>()
        params.putAll(eventData)
        payloadParams.putAll(payload)
        // Because eventData is empty, params ends up holding only the bundle entries.
        for (key in bundle.keySet()) {
            params[key] = bundle.get(key)
        }
        AnalyticsEventSender.send("creationFinished", params, payloadParams, eventBox)
    }
}
