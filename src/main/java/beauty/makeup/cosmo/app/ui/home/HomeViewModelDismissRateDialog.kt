/*
 * Logs only positive ratings, then marks the rate dialog as displayed and closes the active
 * dialog.
 */
package beauty.makeup.cosmo.app.ui.home

internal suspend fun HomeViewModel.dismissRateDialog(rating: Int) {
    if (rating > 0) analytics.logEvent("ratingPopupClick", "stars" to rating, "source" to "homeHair")
    userRepository.setRateDialogDisplayed()
    dismissActiveDialog()
}
