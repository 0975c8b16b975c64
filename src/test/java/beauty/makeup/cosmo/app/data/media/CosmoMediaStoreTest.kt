/*
 * Registers a ContentProvider under MediaStore.AUTHORITY so that CosmoMediaStore's gallery queries
 * read three fixed rows. It then loads one page of three through MileTiaGalleryPagingSource. The
 * page must drop the zero-size row and keep the other two in provider order. Each item's URI must
 * be the images content URI with its id appended, and the next key must be 1.
 */
package beauty.makeup.cosmo.app.data.media

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.paging.PagingSource
import app.gallery.GalleryMediaItemData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CosmoMediaStoreTest {

    /** The device's media store as the gallery queries it: three photos, a video-sized row without bytes. */
    class DeviceMediaStore : ContentProvider() {
        override fun onCreate() = true
        /**
         * Answers any URI with the same rows and fills only the projected columns, in the caller's
         * order; a null projection throws at the !!.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            MatrixCursor(projection!!).apply {
                // Each row follows COLUMNS: id, path, date added, bucket id, bucket name,
                // orientation, size. Row 12 has size 0.
                val rows = listOf(
                    arrayOf(11L, "/storage/DCIM/Camera/newest.jpg", 300L, "b1", "Camera", 90, 2048L),
                    arrayOf(12L, "/storage/DCIM/Camera/empty.jpg", 200L, "b1", "Camera", 0, 0L),
                    arrayOf(13L, "/storage/Pictures/Cosmo/older.png", 100L, "b2", "Cosmo", 0, 4096L),
                )
                // indexOf maps each projected name to its position in the row; a name missing from
                // COLUMNS gives -1, and the lookup throws.
                rows.forEach { row -> addRow(projection.map { row[COLUMNS.indexOf(it)] }) }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

        companion object {
            val COLUMNS = listOf("_id", "_data", "date_added", "bucket_id", "bucket_display_name", "orientation", "_size")
        }
    }

    @Test
    fun galleryPagesTheDevicePhotosAsContentUris() = runBlocking {
        Robolectric.setupContentProvider(DeviceMediaStore::class.java, MediaStore.AUTHORITY)
        val mediaStore = CosmoMediaStore(RuntimeEnvironment.getApplication())
        val source = CosmoMediaStore.MileTiaGalleryPagingSource(mediaStore.createGalleryController(), null, 3)

        // A Refresh with a null key and a load size of 3 asks for the first page; the cast holds
        // only if load returns a Page and not an error.
        val page = source.load(PagingSource.LoadParams.Refresh(null, 3, false))
            as PagingSource.LoadResult.Page<Int, GalleryMediaItemData>

        // The row with no bytes is skipped; the others keep their order and point at their content URIs.
        assertEquals(listOf(11L, 13L), page.data.map { it.galleryMediaItem.id })
        assertEquals(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 11L),
            page.data.first().galleryMediaItem.mediaUri
        )
        assertEquals(1, page.nextKey)
    }
}
