/*
 * Returns each image's imageId as its item key in the photo list.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import beauty.makeup.cosmo.app.data.media.MediaItem

internal class PhotoListKeyLambda : (MediaItem.Image) -> Any {
    override fun invoke(it: MediaItem.Image): Any = it.imageId
}
