/*
 * Logs a feedbackView analytics event with source set to home.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.analytics.Analytics

private fun logFeedbackView(analytics: Analytics) {
    analytics.logEvent("feedbackView", "source" to "home")
}
