/*
 * Describes one save; the defaults give a PNG in the CACHE directory, and the bitmap may be null.
 */
package com.elvalia.cosplaylib.share.saver

import android.graphics.Bitmap

data class BitmapSaveRequest(
    val bitmap: Bitmap? = null,
    val directory: Directory = Directory.CACHE,
    val imageFileExtension: ImageFileExtension = ImageFileExtension.PNG
)
