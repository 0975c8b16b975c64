/*
 * Averages a list of points, and returns the origin for an empty list instead of dividing by zero.
 */
package beauty.makeup.cosmo.app.utils.ext

import android.graphics.PointF

fun List<PointF>.averagePoint(): PointF =
    if (isEmpty()) {
        PointF(0f, 0f)
    } else {
        var x = 0f
        var y = 0f
        for (point in this) {
            x += point.x
            y += point.y
        }
        PointF(x / size, y / size)
    }
