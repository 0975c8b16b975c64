package beauty.makeup.cosmo.app.utils

import android.graphics.Bitmap

/**
 * A change applied to a loaded image before it is shown.
 */
interface ImageTransformation {
    fun transform(input: Bitmap): Bitmap
}
