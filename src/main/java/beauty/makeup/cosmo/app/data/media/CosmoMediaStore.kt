/*
 * Loads device images through a GalleryController and exposes them as Paging data and a folder
 * list. getImagesPagingData hands one controller to every paging source its Pager creates, turns
 * each loaded item into a MediaItem.Image with a MediaStore content URI, and caches the flow in
 * the caller's scope. getMediaFolders builds its own controller and adds an all-photos entry only
 * when there are several folders.
 */
package beauty.makeup.cosmo.app.data.media

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.core.ErrorLogger
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.controller.GalleryControllerConfig
import com.elvalia.gallerylib.data.controller.MediaPageRequest
import app.gallery.GalleryMediaItemData
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CosmoMediaStore @Inject constructor(
    val context: Context,
) {
    /**
     * Get paged images, optionally limited to a single folder.
     */
    fun getImagesPagingData(
        faceDetectionEnabled: Boolean = false,
        scope: CoroutineScope,
        folderName: String? = null,
        pageSize: Int = 32,
        onLoad: () -> Unit = {}
    ): Flow<PagingData<MediaItem.Image>> {
        // Created once per call, so every paging source the factory makes for this flow shares the
        // same controller.
        val galleryController = createGalleryController(
            faceDetectionEnabled = faceDetectionEnabled
        )
        // The factory runs again each time the pager needs a new source, such as after
        // invalidation, so onLoad fires on every source creation, not just once.
        val pager = Pager(
            config = PagingConfig(
                pageSize = pageSize
            ),
            pagingSourceFactory = {
                onLoad()

                MileTiaGalleryPagingSource(
                    controller = galleryController,
                    folderName = folderName,
                    pageSize = pageSize
                )
            }
        )
        return pager
            .flow
            .map { pagingData ->
                pagingData
                    .filter { !faceDetectionEnabled || it.faceDetectionDaoItem != null }
                    .map { galleryItem ->
                        val id = galleryItem.galleryMediaItem.id
                        // An image id of 42, for example, becomes the external images content URI
                        // with /42 appended.
                        MediaItem.Image(
                            imageId = id,
                            uri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                id
                            )
                        )
                    }
            }
            .cachedIn(scope)
    }

    suspend fun getMediaFolders(): List<MediaFolder> {
        val galleryController = createGalleryController()
        val controllerConfig = galleryController.config
        // The default controller excludes no folders, and toSet collapses entries that are equal
        // under MediaFolder's equality before the count check below.
        val mediaFolders = galleryController.galleryRepository
            .getFolders(controllerConfig.galleryMediaType, controllerConfig.excludedFolders)
            .map { MediaFolder(name = it.folderName, isAll = false) }
            .toSet()

        val folders = mutableListOf(
            MediaFolder(
                name = context.getString(R.string.aicreation_all_photos_album_name),
                isAll = true,
            )
        )

        // With zero or one distinct folder, the all-photos entry is dropped: a single folder named
        // Camera gives [Camera], and no folders give an empty list.
        if (mediaFolders.size > 1) {
            folders.addAll(mediaFolders)
        } else {
            return mediaFolders.toList()
        }

        return folders
    }

    internal fun createGalleryController(
        faceDetectionEnabled: Boolean = false,
        excludeAppFolder: Boolean = false
    ): GalleryController {
        // The face detection config is set only when requested, and the app folder is excluded
        // only when excludeAppFolder is true, which neither call in this class sets.
        return GalleryController(
            context = context,
            config = GalleryControllerConfig(
                galleryMediaType = GalleryMediaType.IMAGE,
                faceDetectionConfig = if (faceDetectionEnabled) FaceDetectionConfig(Int.MAX_VALUE) else null,
                excludedFolders = if (excludeAppFolder) listOf("Cosmo") else emptyList()
            )
        )
    }

    internal class MileTiaGalleryPagingSource(
        val controller: GalleryController,
        val folderName: String?,
        val pageSize: Int,
    ) : PagingSource<Int, GalleryMediaItemData>() {
        /**
         * Returning null makes every refresh restart from page 0 rather than near the last viewed
         * position.
         */
        override fun getRefreshKey(state: PagingState<Int, GalleryMediaItemData>): Int? {
            return null
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryMediaItemData> {
            return try {
                val page = params.key ?: 0
                val folders = controller.getMediaItems(
                    galleryMediaPageRequest = MediaPageRequest(
                        pageIndex = page,
                        loadCount = pageSize,
                        folderName = folderName
                    )
                )
                // Only an empty page ends paging, so a final short page still triggers one more
                // load that returns nothing.
                val nextPage = if (folders.isNotEmpty()) page + 1 else null
                LoadResult.Page(
                    data = folders,
                    nextKey = nextPage,
                    prevKey = null,
                )
            } catch (e: TimeoutCancellationException) {
                // This clause must stay before the CancellationException one because a timeout is
                // a subclass of it; here a timeout becomes an error result instead of cancelling
                // the load.
                ErrorLogger.logThrowable(e)
                LoadResult.Error(e)
            } catch (e: CancellationException) {
                // Other cancellations are rethrown so that coroutine cancellation still
                // propagates.
                throw e
            } catch (e: Exception) {
                // Remaining failures are logged and returned as an error result, so Paging reports
                // the failure instead of the exception escaping load.
                ErrorLogger.logThrowable(e)
                LoadResult.Error(e)
            }
        }
    }
}
