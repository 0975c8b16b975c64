/*
 * Sends one network_result analytics event per call: it builds parameters from the shared facade
 * and payload helpers, then fills in the endpoint, operation, duration and result.
 */
package analytics.signedurl

import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.FileEntryAdapter
import beauty.makeup.cosmo.app.analytics.MapMerger
import net.elvalia.analyticslib.eventbox.EventBoxFacade

public fun logNetworkResult(
    timePassed: Long,
    endpointType: String,
    operationType: String,
    result: String,
): Unit {
    val facade = EventBoxFacade.instance
    val payload = emptyMap<String, Any>()
    val eventParams = AnalyticsParamUtils.createPayload("network_result", "eventName", payload, "eventData", "payload")
    val eventData = LinkedHashMap<String, Any>()
    val mergedParams = MapMerger.merge(eventData, payload, eventParams)
    // eventData is filled after MapMerger.merge has run, and logEvent receives the filled map
    // together with the merged parameters.
    eventData["endpoint"] = endpointType
    eventData["operationType"] = operationType
    eventData["timePassed"] = timePassed
    eventData["result"] = result
    FileEntryAdapter.logEvent("network_result", eventData, mergedParams, facade)
}
