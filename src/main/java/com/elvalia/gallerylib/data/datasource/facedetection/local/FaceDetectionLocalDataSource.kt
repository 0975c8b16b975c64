/*
 * Wraps the face-detection data source, using a photo URI's string form as the key. existInCache
 * asks for the row count at that key and reports whether it is above zero. cachePhotoItem builds
 * an item, saves it so that it replaces any earlier result for the same URI, and returns the item
 * it saved.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.net.Uri

class FaceDetectionLocalDataSource(val faceDetectionDao: FaceDataSource) {

    suspend fun existInCache(uri: Uri): Boolean {
        val facesCount = faceDetectionDao.countFaces(uri.toString())
        return facesCount!! > 0
    }

    suspend fun cachePhotoItem(
        uri: Uri,
        imageId: Long,
        faceCount: Int,
        isFaceSmall: Boolean
    ): FaceDetectionDaoItem {
        val faceDetectionDaoItem = FaceDetectionDaoItem(
            filePath = uri.toString(),
            imageId = imageId,
            faceCount = faceCount,
            isFaceSmall = isFaceSmall
        )
        faceDetectionDao.saveFaceData(faceDetectionDaoItem)
        return faceDetectionDaoItem
    }
}
