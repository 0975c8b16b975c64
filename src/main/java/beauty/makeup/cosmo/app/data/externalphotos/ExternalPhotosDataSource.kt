/*
 * Loads one page of PNG and JPEG images from the shared image store, newest modified first, and
 * turns them into ExternalPhoto values. The query runs on the injected IO dispatcher inside a
 * cancellable coroutine, so cancelling the caller aborts it. On Android R and later, paging is
 * passed as query arguments; before that it is a raw limit/offset appended to the sort clause.
 * Each row's id becomes a content URI that PathProvider maps to a local path. Rows lacking an id
 * or a path are dropped, so a page can hold fewer than pageSize items.
 */
package beauty.makeup.cosmo.app.data.externalphotos

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.provider.MediaStore
import beauty.makeup.cosmo.app.utils.file.provider.PathProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@Singleton
class ExternalPhotosDataSource @Inject constructor(
    private val pathProvider: PathProvider,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) {

    @SuppressLint("Recycle")
    suspend fun getExternalPhotos(pageNumber: Int, pageSize: Int): List<ExternalPhoto> {
        return withContext(ioDispatcher) {
            // Pages are 1-based; a zero or negative pageNumber or pageSize throws
            // IllegalArgumentException to the caller.
            require(pageNumber > 0) { "pageNumber should be greater than 0" }
            require(pageSize > 0) { "pageSize should be greater than 0" }

            // On Q and later, setRequireOriginal asks for the unredacted original, which keeps
            // location metadata.
            val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.setRequireOriginal(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.WIDTH,
            )
            // For example, pageNumber 3 with pageSize 20 gives offset 40, so rows 41 to 60 are
            // requested.
            val offset = (pageNumber - 1) * pageSize

            val cursor = suspendCancellableCoroutine { continuation ->
                // Cancelling the coroutine aborts the running query
                val cancellationSignal = CancellationSignal()
                continuation.invokeOnCancellation {
                    cancellationSignal.cancel()
                }
                val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val queryArgs = Bundle().apply {
                        putInt(ContentResolver.QUERY_ARG_LIMIT, pageSize)
                        putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
                        putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, arrayOf(MediaStore.Files.FileColumns.DATE_MODIFIED))
                        putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                        // The three placeholders match the three entries of MIME_TYPES; both must
                        // keep the same count.
                        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, "${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=?")
                        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, MIME_TYPES)
                    }
                    context.contentResolver.query(collection, projection, queryArgs, cancellationSignal)
                } else {
                    // Before Android R paging is appended to the sort order clause
                    val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC limit $pageSize offset $offset"
                    context.contentResolver.query(
                        collection,
                        projection,
                        "${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=? or ${MediaStore.Images.Media.MIME_TYPE}=?",
                        MIME_TYPES,
                        sortOrder,
                        cancellationSignal
                    )
                }
                // A null cursor fails requireNotNull and throws, rather than yielding an empty
                // page.
                continuation.resume(requireNotNull(cursor))
            }

            // use closes the cursor once the list is built, and also when reading a row throws.
            cursor.use {
                buildList {
                    while (it.moveToNext()) {
                        val idColumnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                        // Rows with a null id are skipped, since no content URI can be built for
                        // them.
                        val id = if (it.isNull(idColumnIndex)) null else it.getLong(idColumnIndex)

                        if (id != null) {
                            val widthColIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH)

                            // Width stays null when the column is null, zero or negative, so
                            // ExternalPhoto only ever receives positive widths.
                            val width = (if (it.isNull(widthColIndex)) null else it.getInt(widthColIndex))
                                ?.takeIf { width -> width > 0 }

                            // The URI is built on the plain EXTERNAL_CONTENT_URI, not on the
                            // setRequireOriginal collection used for the query.
                            val contentUri: Uri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                id
                            )

                            val localPath = pathProvider.getSafePath(contentUri)

                            // Photos that PathProvider cannot resolve are left out, which shortens
                            // the page without fetching a replacement.
                            if (localPath != null) {
                                add(ExternalPhoto(localPath, id, width))
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Both image/jpg and image/jpeg are listed, so JPEGs stored under either label match.
         */
        private val MIME_TYPES = arrayOf("image/png", "image/jpg", "image/jpeg")

    }
}
