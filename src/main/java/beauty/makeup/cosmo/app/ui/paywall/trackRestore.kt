/*
 * Logs a restore attempt with its outcome appended to the common parameters.
 */
package beauty.makeup.cosmo.app.ui.paywall

suspend fun PaywallViewModel.trackRestore(success: Boolean) {
    analytics.trackEventWithParams(
        "proRestore",
        getCommonParameters().toMutableList().apply { add("result" to success) })
}
