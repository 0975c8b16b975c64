/*
 * Holds one cached face-detection result per photo path: the image id, the number of faces and
 * whether the faces were flagged small.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

data class FaceDetectionDaoItem(
    val filePath: String,
    val imageId: Long,
    val faceCount: Int,
    val isFaceSmall: Boolean
)
