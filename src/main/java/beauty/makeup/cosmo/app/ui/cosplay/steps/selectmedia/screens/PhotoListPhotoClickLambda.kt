/*
 * Binds one image to the photo-click callback, so calling it with no arguments reports that image.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import beauty.makeup.cosmo.app.data.media.MediaItem

internal class PhotoListPhotoClickLambda(
    private val onPhotoClick: (MediaItem.Image) -> Unit,
    private val photo: MediaItem.Image,
) : () -> Unit {
    override fun invoke() {
        onPhotoClick(photo)
    }
}
