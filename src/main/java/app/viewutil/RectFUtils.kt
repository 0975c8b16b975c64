package app.viewutil

import android.graphics.RectF
import app.deform.DeformOperation

val DeformOperation.x: Int
    get() = config.x

val DeformOperation.y: Int
    get() = config.y

/**
 * A null list and null entries are both skipped.
 */
inline fun List<RectF?>?.forEachRect(block: (RectF) -> Unit) {
    this?.forEach { it?.let(block) }
}
