package app.analytics.pro

import kotlin.Pair
import net.elvalia.analyticslib.eventbox.EventRequest.EventRequestBuilder
import net.elvalia.analyticslib.eventbox.PriceProvider

class ProEventFilter(
    val proEventReservedKeyChecker: ProEventReservedKeyChecker,
    val eventLogger: PriceProvider?
) {
    companion object {
        // Adds the pair only when its value is neither null nor empty
        fun EventRequestBuilder.addIfNotEmpty(pair: Pair<CharSequence, CharSequence?>) {
            // Null and empty values are both skipped, so no data item is ever added with a blank
            // value.
            if (!pair.second.isNullOrEmpty()) {
                this.addDataItem(pair.first.toString() to pair.second.toString())
            }
        }
    }
}
