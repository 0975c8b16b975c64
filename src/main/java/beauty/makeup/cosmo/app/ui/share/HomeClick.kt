/*
 * Emits home navigation, clears cached bitmaps, then logs the exit with its source context.
 */
package beauty.makeup.cosmo.app.ui.share

suspend fun ShareViewModel.onHomeClick() {
    eventFlow.emit(ShareAction.NavigateToHome)
    bitmapCache.clear()
    analytics.logEvent("shareHome", "appModule" to sourceModule, "path" to path, "collection" to collection)
}
