package app.ui.util

import android.graphics.Matrix

/**
 * Scratch space for the nine values of a 3x3 matrix, shared by every call.
 */
private val matrixBuffer = FloatArray(9)

// Returns a copy of the matrix.
fun Matrix.copyMatrix(): Matrix {
    getValues(matrixBuffer)
    return Matrix().apply {
        setValues(matrixBuffer)
    }
}
