/*
 * Returns a copy of the processing photo that records a sampled image file and its size.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Size
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import java.io.File

/**
 * Width and height come from the bitmap when the drawable is a BitmapDrawable holding one,
 * otherwise from the intrinsic size, which is -1 if the drawable has none.
 */
internal fun ProcessingPhoto.withSampledImage(
    sampledImageFile: File,
    sampledImageDrawable: Drawable,
): ProcessingPhoto = copy(
    sampledImage = sampledImageFile,
    sampledImageSize = Size(
        (sampledImageDrawable as? BitmapDrawable)?.bitmap?.width
            ?: sampledImageDrawable.intrinsicWidth,
        (sampledImageDrawable as? BitmapDrawable)?.bitmap?.height
            ?: sampledImageDrawable.intrinsicHeight,
    ),
)
