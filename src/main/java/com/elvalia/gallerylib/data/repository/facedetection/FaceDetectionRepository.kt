/*
 * Returns face-detection data for one media item on the IO dispatcher. If the local cache has an
 * entry for the item's URI, the data is read from there; otherwise ML Kit detects the faces and
 * the outcome is stored before it is returned. An ML Kit failure comes back as an Error result.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSourceRequest
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaceDetectionRepository(
    val faceDetectionLocalDataSource: FaceDetectionLocalDataSource,
    val faceDetectionMLKitDataSource: FaceDetectionMLKitDataSource
) {
    suspend fun detectFace(request: FaceDetectionRequest): FaceDetectionRepositoryResult = withContext(Dispatchers.IO) {
        val uri = request.mediaItem.mediaUri
        // Use the cached detection when present, otherwise detect with ML Kit and cache the result
        if (faceDetectionLocalDataSource.existInCache(uri)) {
            // The DAO is looked up by the URI string, the same URI that the cache check used.
            val faceDetection = faceDetectionLocalDataSource.faceDetectionDao.loadFaceData(uri.toString())
            FaceDetectionRepositoryResult.Success(faceDetection)
        } else {
            val mlKitRequest =
                FaceDetectionMLKitDataSourceRequest(mediaUri = uri, imageId = request.mediaItem.id)
            when (val mlKitResult = faceDetectionMLKitDataSource.detectFace(mlKitRequest)) {
                is FaceDetectionResult.Error -> {
                    // Nothing is written to the cache on this path.
                    FaceDetectionRepositoryResult.Error(mlKitResult.error)
                }

                is FaceDetectionResult.Success -> {
                    // The caller receives the record returned by caching the face count and
                    // small-face flag, so cached and fresh lookups give the same result type.
                    val faceDetection = faceDetectionLocalDataSource.cachePhotoItem(
                        uri,
                        request.mediaItem.id,
                        mlKitResult.faceCount,
                        mlKitResult.isFaceSmall
                    )
                    FaceDetectionRepositoryResult.Success(faceDetection)
                }
            }
        }
    }
}
