package beauty.makeup.cosmo.app.analytics

/**
 * The payload an event starts with: empty. The callers pass each argument with its name, the way
 * an EventRequest is built (eventName, eventData, payload); the payload is filled by MapMerger.
 */
object AnalyticsParamUtils {

    @JvmStatic
    fun createPayload(
        eventName: String,
        eventNameKey: String,
        eventData: Map<String, Any?>,
        eventDataKey: String,
        payloadKey: String,
    ): Map<String, Any> = LinkedHashMap()
}
