/*
 * Loads an image Uri within a 2000×2000 bound and saves it through the bitmap cache at quality 90.
 * It then stores the resulting file and its pixel size in the processing photo store. A load
 * failure is rethrown before anything is saved or stored.
 */
package beauty.makeup.cosmo.app.utils.ext

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Size
import androidx.core.graphics.drawable.toBitmap
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import java.io.File

suspend fun Uri.createSampledImage(
    loader: CosmoImageLoader,
    cache: BitmapCache,
    dataStore: ProcessingPhotoStore,
): File {
    val maxSize = Size(2000, 2000)

    val drawable = loader.loadImage(this, maxSize).getOrThrow()
    val bitmap = drawable.toBitmap()
    val file = cache.save(bitmap, quality = 90)

    dataStore.updateData { data ->
        val w = (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth
        val h = (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight
        data.copy(sampledImage = file, sampledImageSize = Size(w, h))
    }

    return file
}
