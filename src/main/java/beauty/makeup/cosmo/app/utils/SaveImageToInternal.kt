package beauty.makeup.cosmo.app.utils

import android.content.Context
import android.graphics.Bitmap
import beauty.makeup.cosmo.app.R
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import dispatchers.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.withContext

class SaveImageToInternal @Inject constructor(
    private val context: Context,
    private val ioDispatcher: IoDispatcher
) {
    /**
     * Saves on the IO dispatcher so encoding and writing stay off the caller's thread; returns the
     * path from saveBitmap (null when the save failed), under the R.string.directory folder.
     */
    suspend fun saveImage(
        bitmap: Bitmap
    ): String? = withContext(ioDispatcher) {
        InternalBitmapSaver(context).saveBitmap(
            InternalBitmapSaveRequest(
                bitmap = bitmap,
                directory = R.string.directory
            )
        )
    }
}
