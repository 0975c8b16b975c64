/*
 * Runs block only for a bitmap that is non-null and not yet recycled.
 */
package app.ui.util

import android.graphics.Bitmap

inline fun Bitmap?.ifNotRecycled(block: (Bitmap) -> Unit) {
    if (this != null && !isRecycled) {
        block(this)
    }
}
