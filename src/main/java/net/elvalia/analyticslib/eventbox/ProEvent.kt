/*
 * Models three event kinds as a sealed hierarchy, so a when over ProEvent can cover every case
 * without an else. Each subclass passes its own eventData to the base constructor, so data and
 * eventData hold the same map.
 */
package net.elvalia.analyticslib.eventbox

sealed class ProEvent(val data: Map<String, Any>?) {

    abstract val eventData: Map<String, Any>?

    data class ProView(
        val source: String,
        val paywallId: String,
        val filter: String? = null,
        val testId: String? = null,
        val testGroup: String? = null,
        override val eventData: Map<String, Any>? = null,
    ) : ProEvent(eventData)

    /**
     * productId comes after the defaulted fields here but before them in ProSuccess, so callers
     * should use named arguments.
     */
    data class ProContinue(
        val source: String,
        val paywallId: String,
        val filter: String? = null,
        val testId: String? = null,
        val testGroup: String? = null,
        override val eventData: Map<String, Any>? = null,
        val productId: String,
    ) : ProEvent(eventData)

    data class ProSuccess(
        val source: String,
        val paywallId: String,
        val productId: String,
        val token: String,
        val filter: String? = null,
        val testId: String? = null,
        val testGroup: String? = null,
        override val eventData: Map<String, Any>? = null,
    ) : ProEvent(eventData)
}
