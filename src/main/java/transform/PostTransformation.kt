package transform

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * The transformation CosmoImageLoader.loadImageWithOptions adds on request. Nothing in the tree
 * says what it changes, so it hands the decoded bitmap on as it is.
 */
class PostTransformation : Transformation {
    override val cacheKey: String = PostTransformation::class.java.name

    override suspend fun transform(input: Bitmap, size: Size): Bitmap = input
}
