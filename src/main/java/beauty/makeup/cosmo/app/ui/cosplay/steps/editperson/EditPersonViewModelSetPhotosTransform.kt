/*
 * Builds a state-update lambda instead of a new state; it changes nothing until called, then
 * copies the given UserSelections with selectedPhotos replaced by the valid images.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos

internal fun EditPersonViewModel.setPhotosTransform(validPhotos: List<MediaItem.Image>) = { currentState: UserSelections ->
    currentState.copy(selectedPhotos = SelectedPhotos(validPhotos))
}
