/*
 * Reads deformConfig values as x and y, and walks nullable RectF lists.
 */
package app.viewutil

import android.graphics.RectF
import app.deform.DeformOperation

val DeformOperation.x: Int
    get() = deformConfig.magnitude

val DeformOperation.y: Int
    get() = deformConfig.pixels

/**
 * Skips a null list and any null entries.
 */
inline fun List<RectF?>?.forEachRect(block: (RectF) -> Unit) {
    this?.forEach { it?.let(block) }
}

object RectFUtils {
    fun getX(operation: DeformOperation): Int = operation.x

    fun getY(operation: DeformOperation): Int = operation.y
}
