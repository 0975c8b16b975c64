/*
 * Logs the steps of a signed-URL creation flow as analytics events: creation start, photo upload
 * start and finish, signing finish and creation finish. Each function repeats one sequence: it
 * takes the EventBoxFacade instance, builds parameters from the event name and an empty payload,
 * merges, puts its fields into eventData and hands everything to FileEntryAdapter.logEvent. Every
 * event carries an opType string, and the finish events also carry a result.
 */
package analytics.signedurl

import beauty.makeup.cosmo.app.analytics.AnalyticsParamUtils
import beauty.makeup.cosmo.app.analytics.FileEntryAdapter
import beauty.makeup.cosmo.app.analytics.MapMerger
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * result is any string, stored unchanged, for instance a status name from toStatusName such as
 * excessiveUsage.
 */
public fun logSignUrlFinished(
    result: String,
    opType: String,
): Unit {
    val facade = EventBoxFacade.instance
    val payload = emptyMap<String, Any>()
    // The event name string is passed twice, here and to logEvent, so a rename must change both.
    val eventParams = AnalyticsParamUtils.createPayload("signUrlFinished", "eventName", payload, "eventData", "payload")
    val eventData = LinkedHashMap<String, Any>()
    val mergedParams = MapMerger.merge(eventData, payload, eventParams)
    eventData["result"] = result
    eventData["opType"] = opType
    FileEntryAdapter.logEvent("signUrlFinished", eventData, mergedParams, facade)
}

/**
 * Start events carry only opType, with no result field.
 */
public fun logCreationStart(opType: String): Unit {
    val facade = EventBoxFacade.instance
    val payload = emptyMap<String, Any>()
    val eventParams = AnalyticsParamUtils.createPayload("creationStart", "eventName", payload, "eventData", "payload")
    val eventData = LinkedHashMap<String, Any>()
    val mergedParams = MapMerger.merge(eventData, payload, eventParams)
    eventData["opType"] = opType
    FileEntryAdapter.logEvent("creationStart", eventData, mergedParams, facade)
}

public fun logPhotoUploadStart(opType: String): Unit {
    val facade = EventBoxFacade.instance
    val payload = emptyMap<String, Any>()
    val eventParams = AnalyticsParamUtils.createPayload("photoUploadStart", "eventName", payload, "eventData", "payload")
    val eventData = LinkedHashMap<String, Any>()
    val mergedParams = MapMerger.merge(eventData, payload, eventParams)
    eventData["opType"] = opType
    FileEntryAdapter.logEvent("photoUploadStart", eventData, mergedParams, facade)
}

/**
 * result is free text stored unchanged next to opType.
 */
public fun logPhotoUploadFinished(
    result: String,
    opType: String,
): Unit {
    val facade = EventBoxFacade.instance
    val payload = emptyMap<String, Any>()
    val eventParams = AnalyticsParamUtils.createPayload("photoUploadFinished", "eventName", payload, "eventData", "payload")
    val eventData = LinkedHashMap<String, Any>()
    val mergedParams = MapMerger.merge(eventData, payload, eventParams)
    eventData["result"] = result
    eventData["opType"] = opType
    FileEntryAdapter.logEvent("photoUploadFinished", eventData, mergedParams, facade)
}

/**
 * Unlike the other finish events, result is fixed to success, so any call reports success.
 */
public fun logCreationFinished(
    opType: String,
): Unit {
    val facade = EventBoxFacade.instance
    val payload = emptyMap<String, Any>()
    val eventParams = AnalyticsParamUtils.createPayload("creationFinished", "eventName", payload, "eventData", "payload")
    val eventData = LinkedHashMap<String, Any>()
    val mergedParams = MapMerger.merge(eventData, payload, eventParams)
    eventData["result"] = "success"
    eventData["opType"] = opType
    FileEntryAdapter.logEvent("creationFinished", eventData, mergedParams, facade)
}
