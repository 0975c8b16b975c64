/*
 * Queries MediaStore's image or video table newest first and groups the rows by bucket id into
 * GalleryFolder values. The first kept row of a bucket sets its name and cover path, and each
 * later kept row adds one to its count. Rows whose path contains an excluded name are skipped
 * before grouping.
 */
package folder

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Lists the MediaStore buckets that hold images or videos. A folder whose path contains one of
 * the excluded names is left out, as in the media queries.
 */
class GalleryFolderDataSource(context: Context) {

    /**
     * Only the application context is kept, so passing an activity does not tie this object to the
     * activity's lifetime.
     */
    private val appContext: Context = context.applicationContext

    fun loadImageFolders(excludedFolders: List<String>): List<GalleryFolder> {
        return loadFolders(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, excludedFolders)
    }

    fun loadVideoFolders(excludedFolders: List<String>): List<GalleryFolder> {
        return loadFolders(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, excludedFolders)
    }

    private fun loadFolders(contentUri: Uri, excludedFolders: List<String>): List<GalleryFolder> {
        // LinkedHashMap keeps buckets in the order they are first seen, so the list comes out
        // ordered by each bucket's newest item.
        val folders = LinkedHashMap<String, GalleryFolder>()
        val projection = arrayOf("bucket_id", "bucket_display_name", "_data")
        // Newest first, so the first row of each bucket gives its cover.
        val cursor = runCatching {
            // A query that throws or returns null ends the load with an empty list.
            appContext.contentResolver.query(contentUri, projection, null, null, "date_added DESC")
        }.getOrNull() ?: return emptyList()
        cursor.use {
            val bucketIdColumn = it.getColumnIndex("bucket_id")
            val bucketNameColumn = it.getColumnIndex("bucket_display_name")
            val dataColumn = it.getColumnIndex("_data")
            while (it.moveToNext()) {
                // A missing column or a null value becomes an empty string, so rows without a
                // bucket id all fall into one folder.
                val bucketId = if (bucketIdColumn != -1) it.getString(bucketIdColumn) ?: "" else ""
                val bucketName = if (bucketNameColumn != -1) it.getString(bucketNameColumn) ?: "" else ""
                val path = if (dataColumn != -1) it.getString(dataColumn) ?: "" else ""
                if (excludedFolders.any { name -> path.contains(name) }) {
                    continue
                }
                val folder = folders[bucketId]
                if (folder == null) {
                    folders[bucketId] = GalleryFolder(bucketId, bucketName, path, 1)
                } else {
                    folder.itemCount += 1
                }
            }
        }
        return folders.values.toList()
    }
}
