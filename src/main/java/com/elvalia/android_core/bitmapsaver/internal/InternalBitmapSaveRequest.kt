package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.StringRes
import androidx.compose.animation.core.y0_2
import path.PathBuilder
import com.elvalia.android_core.bitmapsaver.common.FileExtension

/**
 * fileName defaults once per instance, so repeated resolveFilePath calls agree.
 */
data class InternalBitmapSaveRequest(

    val bitmap: Bitmap?,
    val fileExtension: FileExtension = FileExtension.JPEG,

    @StringRes
    val directory: Int,

    val fileName: String = System.currentTimeMillis().toString(),
    val quality: Int = 100
) {

    fun resolveFilePath(appContext: Context): String {
        // Rooted at cacheDir, in the folder named by the directory string resource.
        return y0_2.b(PathBuilder.join(appContext.cacheDir.toString(), appContext.getString(directory)), fileName, fileExtension.suffix)
    }
}
