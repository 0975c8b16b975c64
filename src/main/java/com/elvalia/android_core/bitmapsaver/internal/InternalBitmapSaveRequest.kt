/*
 * Describes one bitmap save into the app cache: format, folder string resource, base name
 * defaulting to the creation millis, and quality. resolveFilePath joins these into the target
 * path.
 */
package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.StringRes
import java.io.File
import com.elvalia.android_core.bitmapsaver.common.FileExtension

data class InternalBitmapSaveRequest(

    val bitmap: Bitmap?,
    val fileExtension: FileExtension = FileExtension.JPEG,

    @StringRes
    val directory: Int,

    val fileName: String = System.currentTimeMillis().toString(),
    val quality: Int = 100
) {

    /**
     * With the folder resource "thumbs", the name "42" and JPEG, the result is
     * <cacheDir>/thumbs/42.jpg.
     */
    fun resolveFilePath(appContext: Context): String {
        return File(File(appContext.cacheDir, appContext.getString(directory)), fileName + fileExtension.suffix).path
    }
}
