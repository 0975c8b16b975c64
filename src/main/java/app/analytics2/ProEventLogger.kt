/*
 * Records paywall events through two channels. View, continue and success events go as ProEvent
 * objects to the shared EventBoxFacade.instance, where null field arguments become "unknown" and
 * source is also passed raw as "ref" in eventData. Purchase start, back, retry, open, privacy and
 * terms events go to the injected AppAnalytics as a Bundle plus an event name string, where a null
 * argument simply leaves its key out. No state is kept between calls, so the methods can be called
 * in any order.
 */
package app.analytics2

import android.os.Bundle
import app.tracking.AppAnalytics
import beauty.makeup.cosmo.app.core.listToNonNullMap
import beauty.makeup.cosmo.app.core.toNonNullMap
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import net.elvalia.analyticslib.eventbox.ProEvent

/**
 * eventProvider is read only by the Bundle-based methods; the facade methods fetch
 * EventBoxFacade.instance on every call instead.
 */
class ProEventLogger(private val eventProvider: AppAnalytics) {

    /**
     * Null arguments become "unknown" in the event fields; a null source leaves "ref" out.
     */
    fun logRefEvent(source: String?, paywallId: String?, productId: String?, filter: String?) {
        val eventBoxFacade = EventBoxFacade.instance
        // ProContinue carries productId while the ProView in logScreenEvent does not; otherwise
        // the two events are built the same way.
        eventBoxFacade.sendProEvent(
            ProEvent.ProContinue(
                source = source ?: "unknown",
                paywallId = paywallId ?: "unknown",
                filter = filter ?: "unknown",
                eventData = arrayOf("ref" to source).toNonNullMap(),
                productId = productId ?: "unknown",
            )
        )
    }

    /**
     * Same null handling as logRefEvent: fields default to "unknown", and a null source
     * leaves "ref" out.
     */
    fun logScreenEvent(source: String?, paywallId: String?, filter: String?) {
        val eventBoxFacade = EventBoxFacade.instance
        eventBoxFacade.sendProEvent(
            ProEvent.ProView(
                source = source ?: "unknown",
                paywallId = paywallId ?: "unknown",
                filter = filter ?: "unknown",
                eventData = arrayOf("ref" to source).toNonNullMap()
            )
        )
    }

    /**
     * Same bundle keys as logProBack, with the purchased product, its token and the revenue.
     */
    fun logPurchaseEvent(
        source: String?,
        paywallId: String?,
        productId: String?,
        token: String?,
        revenue: String?,
        filter: String?
    ) {
        eventProvider.logEvent(
            Bundle().apply {
                // Source is written under both "ref" and "source", so the two keys are present or
                // absent together; for example source "home" gives ref=home and source=home.
                source?.let { putString("ref", it) }
                source?.let { putString("source", it) }
                // The paywall id goes under "pawId" here, unlike the paywallId field of the facade
                // events.
                paywallId?.let { putString("pawId", it) }
                productId?.let { putString("productId", it) }
                token?.let { putString("token", it) }
                // Revenue is stored as the string the caller passed, not parsed into a number.
                revenue?.let { putString("af_revenue", it) }
                filter?.let { putString("filter", it) }
            },
            "proPurchaseStart"
        )
    }

    fun logProSuccess(
        source: String?,
        paywallId: String?,
        productId: String?,
        token: String?,
        revenue: String?,
        filter: String?
    ) {
        // A null revenue or source is left out of the event data; the currency is always "USD".
        val data3 = mutableMapOf<String, String?>(
            "ref" to source,
            "af_revenue" to revenue,
            "af_currency" to "USD"
        )

        val eventBoxFacade = EventBoxFacade.instance
        // Unlike logPurchaseEvent, this goes to the facade, so a null token becomes "unknown"
        // rather than being dropped, and revenue travels only inside eventData.
        eventBoxFacade.sendProEvent(
            ProEvent.ProSuccess(
                source = source ?: "unknown",
                paywallId = paywallId ?: "unknown",
                productId = productId ?: "unknown",
                token = token ?: "unknown",
                filter = filter ?: "unknown",
                eventData = data3.toList().listToNonNullMap()
            )
        )
    }

    /**
     * Bundle keys match logPurchaseEvent without product, token and revenue; the string "proBack"
     * is what sets this event apart from the four methods below, which build the same bundle.
     */
    fun logProBack(source: String?, paywallId: String?, filter: String?) {
        eventProvider.logEvent(
            Bundle().apply {
                source?.let { putString("ref", it) }
                source?.let { putString("source", it) }
                paywallId?.let { putString("pawId", it) }
                filter?.let { putString("filter", it) }
            },
            "proBack"
        )
    }

    /**
     * Same bundle as logProBack; only the event name "proNoSkuRetry" differs.
     */
    fun logProNoSkuRetry(source: String?, paywallId: String?, filter: String?) {
        eventProvider.logEvent(
            Bundle().apply {
                source?.let { putString("ref", it) }
                source?.let { putString("source", it) }
                paywallId?.let { putString("pawId", it) }
                filter?.let { putString("filter", it) }
            },
            "proNoSkuRetry"
        )
    }

    /**
     * Same bundle layout, sent as "proOpen".
     */
    fun logProOpen(source: String?, paywallId: String?, filter: String?) {
        eventProvider.logEvent(
            Bundle().apply {
                source?.let { putString("ref", it) }
                source?.let { putString("source", it) }
                paywallId?.let { putString("pawId", it) }
                filter?.let { putString("filter", it) }
            },
            "proOpen"
        )
    }

    /**
     * Same bundle layout, sent as "proPrivacy".
     */
    fun logProPrivacy(source: String?, paywallId: String?, filter: String?) {
        eventProvider.logEvent(
            Bundle().apply {
                source?.let { putString("ref", it) }
                source?.let { putString("source", it) }
                paywallId?.let { putString("pawId", it) }
                filter?.let { putString("filter", it) }
            },
            "proPrivacy"
        )
    }

    /**
     * Same bundle layout, sent as "proTerm".
     */
    fun logProTerm(source: String?, paywallId: String?, filter: String?) {
        eventProvider.logEvent(
            Bundle().apply {
                source?.let { putString("ref", it) }
                source?.let { putString("source", it) }
                paywallId?.let { putString("pawId", it) }
                filter?.let { putString("filter", it) }
            },
            "proTerm"
        )
    }
}
