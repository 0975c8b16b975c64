package com.elvalia.initlib.initializers.optional.eventbox

import com.elvalia.remoteconfiglib.RemoteConfigHolder
import net.elvalia.analyticslib.eventbox.PriceProvider

/** The LTV info that EventBox reports as the price of pro events. */
typealias LtvInfo = ReporterSettings

/**
 * Prices pro events with the lifetime value from remote config, the same revenue that
 * EventBoxTrackerListener sends with proSuccess.
 */
class ReporterSettings : PriceProvider {
    override fun price(): Double =
        (RemoteConfigHolder.instance
            ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")).getDouble()
}
