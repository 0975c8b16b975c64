/*
 * Outcome of one save; consumers treat a null or empty savedPath as failure.
 */
package com.elvalia.cosplaylib.share.saver

import android.graphics.Bitmap

data class BitmapSaveResult(
    val bitmap: Bitmap?,
    val savedPath: String?
)
