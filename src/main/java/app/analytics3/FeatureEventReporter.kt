package app.analytics3

import androidx.core.os.bundleOf
import app.tracking.AppAnalytics

class FeatureEventReporter(
    private val eventProvider: AppAnalytics
) {
    // The request type is accepted but not recorded; the logged event always reports "firstGenerate".
    fun reportFeatureRequest(requestType: String?, params: ArrayList<String>?) {
        // Null params leave whatever params were set earlier on the provider unchanged.
        if (params != null) {
            eventProvider.params = params
        }

        eventProvider.logEvent(bundleOf("requestType" to "firstGenerate"), "featureRequested")
    }
}
