/*
 * Coming back from the paywall does nothing in this view model.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

internal suspend fun MakeupCamViewModel.onComeBackFromPaywall() {
}
