package blurfilter

/** Draw task that pushes an EventFilter's intensity to its passes. */
class EventFilterUpdater(private val filter: EventFilter) : Runnable {
    override fun run() {
        filter.applyIntensity()
    }
}
