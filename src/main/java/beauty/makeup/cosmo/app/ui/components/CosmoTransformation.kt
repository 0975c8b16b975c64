package beauty.makeup.cosmo.app.ui.components

import android.graphics.Bitmap
import beauty.makeup.cosmo.app.utils.ImageTransformation
import coil.size.Size
import coil.transform.Transformation

/**
 * Runs an [ImageTransformation] as a Coil transformation. Coil tells cached results apart by
 * the transformation's toString().
 */
class CosmoTransformation(private val transformation: ImageTransformation) : Transformation {

    override val cacheKey: String = transformation.toString()

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        transformation.transform(input)
}
