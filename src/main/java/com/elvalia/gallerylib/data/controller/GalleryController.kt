/*
 * Loads one page of gallery media and, for image galleries with face detection configured,
 * attaches face data to each item. getMediaItems picks the folders, fetches the page on
 * Dispatchers.Default, then starts one coroutine per item and waits for all of them. detectFace
 * asks a FaceDetectionRepository, which combines a local data source backed by a Room DAO with an
 * ML Kit data source. It keeps the face data only when the face count is inside the configured
 * limit. That whole chain is built lazily on first use, and its database is shared through
 * FaceDetectionDatabase.instance.
 */
package com.elvalia.gallerylib.data.controller

import android.content.Context
import androidx.room.Room
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepository
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRequest
import com.elvalia.gallerylib.data.repository.facedetection.FaceDetectionRepositoryResult
import com.elvalia.gallerylib.data.repository.gallery.GalleryRepository
import folder.GalleryFolderDataSource
import app.gallery.FolderSelection
import app.gallery.GalleryMediaItemData
import app.gallery.GalleryMediaRequest
import app.gallery.MediaItem
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import gallery.data.GalleryMediaQuery

internal class GalleryController(
    context: Context,
    val config: GalleryControllerConfig
) {

    /**
     * Built eagerly, unlike the face detection chain. Both of its sources take the constructor
     * context.
     */
    val galleryRepository = GalleryRepository(
        galleryMediaDataSource = GalleryMediaQuery(
            appContext = context
        ),
        galleryFolderDataSource = GalleryFolderDataSource(context)
    )

    private val faceDetectionDao: Lazy<FaceDataSource> = lazy {

        // Locking on FaceDetectionDatabase makes the check-then-build atomic, so controllers that
        // reach this point concurrently build one database between them. It is built from the
        // application context.
        val database: FaceDetectionDatabase = synchronized(FaceDetectionDatabase) {
            FaceDetectionDatabase.instance ?: run {
                Room.databaseBuilder(
                    context = context.applicationContext,
                    klass = FaceDetectionDatabase::class.java,
                    name = "gallery_lib_face_detection.db"
                ).build()
            }.also {
                FaceDetectionDatabase.instance = it
            }
        }

        database.faceDetectionDao()
    }

    private val faceDetectionLocalDataSource: Lazy<FaceDetectionLocalDataSource> = lazy {
        FaceDetectionLocalDataSource(
            faceDetectionDao = faceDetectionDao.value
        )
    }

    private val faceDetectionMLKitDataSource: Lazy<FaceDetectionMLKitDataSource> = lazy {
        FaceDetectionMLKitDataSource(
            context = context
        )
    }

    /**
     * Reading .value here forces the local data source, which forces the DAO and the database, and
     * also creates the ML Kit source.
     */
    private val faceDetectionRepository: Lazy<FaceDetectionRepository> = lazy {
        FaceDetectionRepository(
            faceDetectionLocalDataSource = faceDetectionLocalDataSource.value,
            faceDetectionMLKitDataSource = faceDetectionMLKitDataSource.value
        )
    }

    suspend fun getMediaItems(galleryMediaPageRequest: MediaPageRequest): List<GalleryMediaItemData> {
        val request = galleryMediaPageRequest
        return withContext(Dispatchers.Default) {
            // A folderName such as "Camera" selects only that folder. A null or empty name selects
            // every folder except config.excludedFolders.
            val folderSelection: FolderSelection =
                if (!request.folderName.isNullOrEmpty()) FolderSelection.Single(request.folderName) else
                    FolderSelection.AllExcept(config.excludedFolders)

            val result = galleryRepository.getMediaList(
                request = GalleryMediaRequest(
                    galleryMediaType = config.galleryMediaType,
                    pageIndex = request.pageIndex,
                    pageCount = request.loadCount,
                    folderConfig = folderSelection
                )
            )
            // The type and config check does not depend on the item, so either every item on the
            // page goes through detection or none does. Items that skip detection are wrapped with
            // null face data.
            val deferredMediaItems = result.galleryMediaDataList.map { mediaItem ->
                if (config.galleryMediaType == GalleryMediaType.IMAGE &&
                    config.faceDetectionConfig != null
                ) {
                    async {
                        detectFace(config.faceDetectionConfig?.maxFaceCount, mediaItem)
                    }
                } else {
                    async {
                        GalleryMediaItemData(
                            galleryMediaItem = mediaItem,
                            faceDetectionDaoItem = null
                        )
                    }
                }
            }
            // awaitAll returns the results in the same order as the media list. If any item
            // throws, it rethrows, and the withContext scope cancels the remaining items.
            deferredMediaItems.awaitAll()
        }
    }

    private suspend fun detectFace(maxFaceLimit: Int?, mediaItem: MediaItem): GalleryMediaItemData {
        // A null limit returns before the repository is touched, so the lazy face detection chain
        // is not created on this path.
        if (maxFaceLimit == null) {
            return GalleryMediaItemData(
                galleryMediaItem = mediaItem,
                faceDetectionDaoItem = null
            )
        }
        // The first call here builds the database, the DAO and both data sources through the lazy
        // chain.
        val detectionResult = faceDetectionRepository.value.detectFace(
            request = FaceDetectionRequest(
                mediaItem = mediaItem
            )
        )

        // With maxFaceLimit 3, counts 1 and 2 keep the face data. Counts 0 and 3, or a detection
        // error, drop it. The item itself is always returned.
        val finalResult = when (detectionResult) {
            is FaceDetectionRepositoryResult.Error -> GalleryMediaItemData(
                galleryMediaItem = mediaItem,
                faceDetectionDaoItem = null
            )
            is FaceDetectionRepositoryResult.Success -> {
                // `1 until maxFaceLimit` is empty when maxFaceLimit is 1 or less, so for those
                // limits the face data is dropped for every count.
                val faceDetectionDaoItem = detectionResult.faceDetectionDaoItem
                // Keep the item only with at least one and fewer than maxFaceLimit faces
                if (faceDetectionDaoItem == null ||
                    faceDetectionDaoItem.faceCount !in 1 until maxFaceLimit
                ) GalleryMediaItemData(
                    galleryMediaItem = mediaItem,
                    faceDetectionDaoItem = null
                ) else
                    GalleryMediaItemData(
                        galleryMediaItem = mediaItem,
                        faceDetectionDaoItem = faceDetectionDaoItem
                    )
            }
        }
        return finalResult
    }
}
