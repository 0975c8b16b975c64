package analytics

/** Receives the errors that the analytics library catches instead of throwing. */
interface AnalyticsSettings {
    fun onError(throwable: Throwable)
}
