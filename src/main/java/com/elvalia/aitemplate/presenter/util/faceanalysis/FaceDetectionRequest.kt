package com.elvalia.aitemplate.presenter.util.faceanalysis

import android.graphics.Bitmap

/**
 * One face detection request: the bitmap to scan and the smallest face size, as a fraction of the
 * image width, that the caller asks for.
 */
data class FaceDetectionRequest(
    val bitmap: Bitmap?,
    val minFace: Float,
)
