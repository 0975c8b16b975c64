/*
 * Reads and bounds-checks the uniform scale of a Matrix.
 */
package app.viewutil

import android.graphics.Matrix
import app.ui.util.copyMatrix
import kotlin.math.sqrt

/**
 * One shared buffer, overwritten on every getScale call.
 */
private val matrixValues = FloatArray(9)


fun Matrix.getScale(): Float {
    getValues(matrixValues)

    val scaleX = matrixValues[Matrix.MSCALE_X]
    val skewY = matrixValues[Matrix.MSKEW_Y]

    // Hypotenuse of scale X and skew Y, e.g. 0.6 and 0.8 give 1.0.
    return sqrt(scaleX * scaleX + skewY.toDouble() * skewY).toFloat()
}

/**
 * Scale 2 with factor 1.5 gives 3, which is out of range.
 */
fun Matrix.isScaleOutOfRange(factor: Float): Boolean {
    val scale = copyMatrix().apply {
        preScale(factor, factor)
    }.getScale()
    return (scale <= 1.0f || scale >= 3f)
}
