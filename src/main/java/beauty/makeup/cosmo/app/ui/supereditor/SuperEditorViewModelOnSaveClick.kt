/*
 * Starts sharing a saved image by logging the click, reading the stored photo's source and posting
 * a navigation event with the user's pro status.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import kotlinx.coroutines.flow.first

suspend fun SuperEditorViewModel.onSaveClick(imagePath: String?) {
    // A null path means nothing was saved, so nothing is logged or posted.
    imagePath ?: return
    trackSaveClick(this)
    val photo = photoDataSource.dataStore.data.first()
    pendingAction.value = SuperEditorEvent.NavigateToShare(
        isUserPro = stateFlow.value.isUserPro,
        editedImagePath = imagePath,
        source = photo.source
    )
}
