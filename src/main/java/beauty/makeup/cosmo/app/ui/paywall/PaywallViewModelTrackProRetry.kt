/*
 * Logs a proRetry analytics event with the paywall type, source and view count.
 */
package beauty.makeup.cosmo.app.ui.paywall

internal suspend fun PaywallViewModel.trackProRetry() {
    analytics.logEvent(
        "proRetry", "paywallId" to uiState.value.type,
        "source" to source,
        "viewCount" to paywallViewCounter.getCount()
    )
}
