/*
 * Choosing a gallery photo only emits the effect that continues to the super editor.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

internal suspend fun MakeupCamViewModel.onSelectGalleryPhoto() {
    events.emit(MakeupCamEffect.ContinueToSuperEditor)
}
