package app.tracking.profile

import android.os.Bundle
import app.tracking.AppAnalytics

/**
 * Tracker for AI profile-related analytics events.
 */
class AiProfileTracker(private val eventProvider: AppAnalytics) {

    /**
     * Track when an AI profile is selected.
     */
    fun trackAiProfileSelected(isNew: Boolean) {
        // The "isNew" key and "aiProfileSelected" name are what analytics receives; renaming them
        // changes the event.
        val params = Bundle().apply {
            putBoolean("isNew", isNew)
        }
        eventProvider.logEvent(params, "aiProfileSelected")
    }
}
