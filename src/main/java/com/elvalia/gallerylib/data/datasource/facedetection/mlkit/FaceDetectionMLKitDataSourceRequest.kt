package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.net.Uri

/**
 * Request of [FaceDetectionMLKitDataSource] data source.
 */
data class FaceDetectionMLKitDataSourceRequest(
    val mediaUri: Uri,
    val imageId: Long,
    val photoSize: Int = 300,
    val imageWidth: Int = -1
)
