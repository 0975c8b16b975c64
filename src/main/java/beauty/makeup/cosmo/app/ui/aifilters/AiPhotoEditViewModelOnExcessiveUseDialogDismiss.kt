/*
 * Dismissing the excessive-use dialog emits a cancel navigation to the super editor.
 */
package beauty.makeup.cosmo.app.ui.aifilters

internal suspend fun AiPhotoEditViewModel.onExcessiveUseDialogDismissAction() {
    _events.emit(AiFilterEffect.NavigateToSuperEditorWithCancel)
}
