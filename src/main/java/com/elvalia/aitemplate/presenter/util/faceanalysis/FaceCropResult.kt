/*
 * Holds the states of a face-crop request. Success carries the face count, the original and
 * adjusted face rectangles, their union square and the saved file path.
 */
package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.graphics.RectF

sealed class FaceCropResult {
    object Idle : FaceCropResult()

    object Loading : FaceCropResult()

    object Failure : FaceCropResult()

    data class Success(
        val numOfFaces: Int,
        val originalFaceRectList: MutableList<RectF>,
        val modifiedFaceSquareList: List<RectF>,
        val unionFaceSquare: RectF,
        val savedBitmapFile: String,
    ) : FaceCropResult()
}
