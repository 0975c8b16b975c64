/*
 * Turns a list of gallery images into a pre-sized ArrayList of SelectedPicture entries, one per
 * image in the same order. Each entry gets the image URI's path as text and a random integer taken
 * from a fresh UUID's hash.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia

import beauty.makeup.cosmo.app.data.media.MediaItem
import cosplay.ai.core.data.SelectedPicture
import java.util.UUID

fun List<MediaItem.Image>.toSelectedPictures(): ArrayList<SelectedPicture> {
    return mapTo(ArrayList(size)) {
        SelectedPicture(
            it.uri.path.toString(),
            0,
            UUID.randomUUID().hashCode(),
            500,
            10.0F,
            null,
            null,
            null
        )
    }
}
