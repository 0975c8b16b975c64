/*
 * Maps each image to its runtime class, so only different MediaItem.Image subclasses give
 * different results.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import beauty.makeup.cosmo.app.data.media.MediaItem
import kotlin.reflect.KClass

internal class PhotoListTypeLambda : (MediaItem.Image) -> KClass<out MediaItem.Image> {
    override fun invoke(it: MediaItem.Image) = it::class
}
