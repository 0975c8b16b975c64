/*
 * Holds the media URI to analyse, with optional size hints.
 */
package com.elvalia.cosplaylib.faceanalysis

import android.net.Uri

data class FaceDetectionMLKitDataSourceRequest(
    val mediaUri: Uri, val photoSize: Int = 300,
    val imageWidth: Int = -1
)
