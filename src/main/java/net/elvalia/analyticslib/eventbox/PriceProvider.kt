package net.elvalia.analyticslib.eventbox

/** Gives the price that pro events report as revenue. */
interface PriceProvider {
    fun price(): Double
}
