package beauty.makeup.cosmo.app.utils.ext

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.Size
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhotoStore
import beauty.makeup.cosmo.app.utils.BitmapCache
import beauty.makeup.cosmo.app.utils.graphics.CosmoImageLoader
import imaging.BitmapUtils2
import java.io.File

suspend fun createSampledImage(
    uri: Uri,
    loader: CosmoImageLoader,
    cache: BitmapCache,
    dataStore: ProcessingPhotoStore,
): File {
    val maxSize = Size(2000, 2000)

    // A failed load throws here, before any file is written or the store is updated.
    val drawable = loader.loadImage(uri, maxSize).getOrThrow()
    val bitmap = BitmapUtils2.toBitmap(drawable)
    val file = cache.save(bitmap, 90)

    dataStore.data.update { data ->
        val w = (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth
        val h = (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight
        data.copy(sampledImage = file, sampledImageSize = Size(w, h))
    }

    return file
}
