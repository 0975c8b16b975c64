/*
 * Serves the device's photos as paged flows, either all of them or only those the face detector
 * accepts. Each flow builds a fresh Pager, and filtering runs on the injected default dispatcher.
 * The filtered flows call detectFaces for every loaded photo. detectFaces first checks the DAO for
 * a stored result by path; otherwise it scans a thumbnail, stores the result and returns it.
 */
package beauty.makeup.cosmo.app.data.externalphotos

import android.graphics.Bitmap
import android.util.Size
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.filter
import beauty.makeup.cosmo.app.utils.BeautyFaceDetector
import beauty.makeup.cosmo.app.utils.ThumbnailUtils
import com.google.mlkit.vision.common.InputImage
import dao.DetectedPhotoDao
import detection.FaceScanResult
import beauty.makeup.cosmo.app.core.ErrorLogger
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take

@Singleton
class ExternalPhotosRepository @Inject constructor(
    private val externalPhotosPagingSource: Provider<ExternalPhotosPagingSource>,
    private val faceDetector: BeautyFaceDetector,
    private val detectedPhotosDao: DetectedPhotoDao,
    private val thumbnailUtils: ThumbnailUtils,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * Used as both the page size and the initial load size, so the first load is also 30 photos.
     */
    private val pageSize = 30

    /**
     * Each access builds a new Pager; its first load and each refresh get a new paging source.
     */
    val externalPhotosPager: Pager<Int, ExternalPhoto>
        get() = Pager(
            config = PagingConfig(
                pageSize = pageSize,
                initialLoadSize = pageSize
            ),
            pagingSourceFactory = { externalPhotosPagingSource.get() }
        )

    val allPhotos: Flow<PagingData<ExternalPhoto>>
        get() = externalPhotosPager.flow
            .flowOn(defaultDispatcher)

    /**
     * Photos with faces go through the per-photo face scan; the other branch is unfiltered.
     */
    fun getPhotos(photosWithFace: Boolean): Flow<PagingData<ExternalPhoto>> {
        return if (photosWithFace) this.externalPhotosWithFaces else allPhotos
    }

    // Photos whose face scan fails are left out.
    val externalPhotosWithFaces: Flow<PagingData<ExternalPhoto>>
        get() = externalPhotosPager.flow
            .map { data ->
                data.filter { photo ->
                    val scanResult = try {
                        detectFaces(photo)
                    } catch (e: TimeoutCancellationException) {
                        ErrorLogger.report(e)
                        null
                    } catch (e: CancellationException) {
                        // Any other cancellation propagates, so collection stops when its
                        // coroutine is cancelled instead of treating the photo as faceless.
                        throw e
                    } catch (e: Exception) {
                        ErrorLogger.report(e)
                        null
                    }
                    // A photo is kept only when its scan succeeded, found at least one face and
                    // justKit is false.
                    scanResult != null && scanResult.faces > 0 && !scanResult.justKit
                }
            }
            .flowOn(defaultDispatcher)

    val firstPhoto: Flow<PagingData<ExternalPhoto>>
        get() = externalPhotosPager.flow
            .map { data ->
                data.filter { photo ->
                    val scanResult = try {
                        detectFaces(photo)
                    } catch (e: TimeoutCancellationException) {
                        ErrorLogger.report(e)
                        null
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        ErrorLogger.report(e)
                        null
                    }
                    scanResult != null && scanResult.faces > 0 && !scanResult.justKit
                }
            }
            .take(1)
            .flowOn(defaultDispatcher)

    suspend fun detectFaces(photo: ExternalPhoto): FaceScanResult {
        // A stored result for this path is returned as is, skipping the thumbnail and detector.
        detectedPhotosDao.find(photo.path)
            ?.let { return it }
        // The scale factor below uses the thumbnail's actual width, so it stays correct even if
        // the returned bitmap is not 300 wide.
        val size = Size(300, 300)
        val thumbnail: Bitmap = thumbnailUtils.createImageThumbnail(photo.path, photo.id, size)
        val faces =  faceDetector.detectFaces(InputImage.fromBitmap(thumbnail, 0))

        /**
         * Faces are measured on the 300x300 thumbnail; the width of the original photo
         * scales them back to its size. True only when every face stays below 200 px
         * in both width and height; false when the original width is unknown.
         */
        val onlySmallFaces = photo.width?.let { originWidth ->
            val scaleFactor = originWidth.toFloat() / thumbnail.width
            // Example: an original 3000 px wide and a 300 px thumbnail give a factor of 10. A
            // 15x18 box becomes 150x180 and counts as small, while a 25 px wide box becomes 250
            // and does not. With no faces, all() is true.
            faces.all { face ->
                (face.boundingBox.width() * scaleFactor < 100 * 2) && (face.boundingBox.height() * scaleFactor < 100 * 2)
            }
        } ?: false
        // The bitmap is freed once measured, since nothing below reads it.
        thumbnail.recycle()
        val result = FaceScanResult(
            photo.path,
            photo.id,
            faces.size,
            onlySmallFaces
        )
        // Storing the result lets later calls for the same path return at the lookup above.
        detectedPhotosDao.insert(result)
        return result
    }

    companion object
}
