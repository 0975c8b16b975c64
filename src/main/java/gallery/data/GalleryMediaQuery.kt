/*
 * Reads images or videos from the shared MediaStore, newest first, and turns each usable row into
 * a MediaItem. Each public load call gets a cursor from its private query method. That method
 * turns a FolderSelection into path LIKE clauses and returns null instead of throwing when the
 * query fails. The load method then skips to the requested offset and scans at most loadingCount
 * rows. It drops rows that lack an id or path, are empty, or fail a type check, and it closes the
 * cursor before returning. An exception ends the scan early and returns the items gathered so far.
 */
package gallery.data

import android.content.Context
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import app.gallery.FolderSelection
import app.gallery.MediaItem
import app.log.ErrorReporterHolder
import com.elvalia.gallerylib.data.common.extensions.FileExtension
import media.uri.ImageUriUtils
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds only the application context, which is used to reach the content resolver, and each load
 * runs its own query.
 */
class GalleryMediaQuery(
    private val appContext: Context,
) {

    private fun queryImages(
        projection: Array<String>,
        folderSelection: FolderSelection,
    ): Cursor? {
        // Newest first, so row 0 is the most recently added image.
        val sortOrder = "date_added DESC"
        val selection = when (folderSelection) {
            is FolderSelection.AllExcept -> {
                // With no excluded names, both selection and args are null, so every image is
                // returned. For names a and b, the loop adds one clause per extra name, giving
                // "_data NOT LIKE ? AND _data NOT LIKE ?".
                if (folderSelection.excludedFolderNames.isEmpty()) {
                    null
                } else {
                    buildString {
                        append("_data NOT LIKE ?")
                        for (i in 1 until folderSelection.excludedFolderNames.size) {
                            append(" AND _data NOT LIKE ?")
                        }
                    }
                }
            }
            is FolderSelection.Single -> {
                "_data like ? "
            }
        }
        // Each name is wrapped in % wildcards so it matches anywhere in the stored path, and the
        // number of args equals the number of ? marks built above.
        val selectionArgs = when (folderSelection) {
            is FolderSelection.AllExcept -> folderSelection.excludedFolderNames.map { "%$it%" }.toTypedArray().takeIf { it.isNotEmpty() }
            is FolderSelection.Single -> { arrayOf("%${folderSelection.folderName}%") }
        }
        // Any exception from the resolver becomes null here, which loadImages turns into an empty
        // list.
        return runCatching {
            val contentResolver = appContext.contentResolver

            // From Android Q on, the query uses setRequireOriginal, which asks MediaStore for the
            // original content without location redaction.
            val contentProviderBaseUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.setRequireOriginal(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }

            contentResolver.query(
                contentProviderBaseUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
        }.getOrNull()
    }

    /**
     * Returns one page of images, where offset and loadingCount count cursor rows rather than
     * returned items, because skipped rows still use up the page.
     */
    fun loadImages(
        loadingCount: Int,
        offset: Int,
        folderSelection: FolderSelection,
    ): List<MediaItem> {
        val galleryMediaList = mutableListOf<MediaItem>()
        var cursor: Cursor? = null
        try {
            // A null cursor returns an empty list at once, and the finally block still runs with
            // nothing to close.
            cursor = queryImages(
                arrayOf(
                    "_id",
                    "_data",
                    "date_added",
                    "bucket_id",
                    "bucket_display_name",
                    "orientation",
                    "_size"
                ),
                folderSelection,
            ) ?: return emptyList()
            var fetchCount = 0
            // Parks the cursor one row before offset so that the first moveToNext lands on it. For
            // offset 40 it moves to 39 and reads rows 40, 41 and onward. If offset is past the
            // last row, moveToNext fails and the list is empty.
            if (offset > 0) {
                cursor.moveToPosition(offset - 1)
            }
            while (cursor.moveToNext()) {
                // Counted before any filtering, so a page of 20 rows with 3 zero-size files yields
                // 17 items.
                fetchCount += 1
                val id: Long?
                val path: String?
                val date: Date?
                val orientation: Int?
                val size: Long?

                val columnImageId: Int = cursor.getColumnIndex("_id")
                id = if (columnImageId != -1) cursor.getLong(columnImageId) else null
                val columnImageData: Int = cursor.getColumnIndex("_data")
                path = if (columnImageData != -1) cursor.getString(columnImageData) else null
                val columnImageDate: Int = cursor.getColumnIndexOrThrow("date_added")
                // date_added is stored in seconds and is converted to milliseconds for Date.
                date =
                    Date(TimeUnit.SECONDS.toMillis(if (columnImageDate != -1) cursor.getLong(columnImageDate) else 0))
                val columnOrientation: Int =
                    cursor.getColumnIndexOrThrow("orientation")
                orientation = if (columnOrientation != -1) cursor.getInt(columnOrientation) else 0
                val columnSize: Int =
                    cursor.getColumnIndexOrThrow("_size")
                size = if (columnSize != -1) cursor.getLong(columnSize) else null

                // Keeps a row only if it has an id, a path and a size above zero, and a null size
                // counts as 0.
                if (id != null && path != null && (size ?: 0) > 0) {
                    val uriImage: Uri = Uri.parse(path)
                    if (ImageUriUtils.isImageUri(uriImage)) {
                        // The item URI is rebuilt from the row id on the plain content URI, not
                        // taken from the file path.
                        val realUriImage: Uri = ContentUris.withAppendedId(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            id
                        )

                        // Keeps the text after the last slash, so "/sdcard/DCIM/a.jpg" gives
                        // "a.jpg". A path with no slash gives the whole path, because lastIndexOf
                        // returns -1.
                        val filename = path.substring(path.lastIndexOf("/") + 1)
                        // Rotation degrees to EXIF orientation value
                        val exifReference = when (orientation) {
                            0 -> 1
                            90 -> 6
                            180 -> 3
                            270 -> 8
                            else -> 0
                        }
                        // A rotation of 90 is stored as 6 here, and any angle other than 0, 90,
                        // 180 or 270 is stored as 0.
                        val newGalleryItem = MediaItem.Image(
                            id = id,
                            mediaUri = realUriImage,
                            dateAdded = date,
                            fileName = filename,
                            orientation = exifReference

                        )
                        galleryMediaList.add(newGalleryItem)
                    }
                }

                // Checked after the row is handled, so even a loadingCount of 0 reads one row
                // before stopping.
                if (fetchCount >= loadingCount) {
                    break
                }
            }
        } catch (e: Exception) {
            // Logs to Logcat only when no reporter is set. Otherwise the exception goes to the
            // reporter, and the stack trace is printed either way.
            if (ErrorReporterHolder.errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in" +
                            " your application?"
                )
            }

            ErrorReporterHolder.errorReporter?.reportError(e)

            e.printStackTrace()
        } finally {
            // Closes the cursor on every exit path, including an exception thrown mid-scan.
            cursor?.close()
        }
        // After an exception this holds whatever was added before it, not an empty list.
        return galleryMediaList
    }

    /**
     * Same query for videos. AllExcept adds one NOT LIKE per excluded name, as for images; with no
     * exclusions the selection is empty and there are no args.
     */
    private fun queryVideos(
        projection: Array<String>,
        folderSelection: FolderSelection,
    ): Cursor? {
        val sortOrder = "date_added DESC"
        val selection = when (folderSelection) {
            is FolderSelection.AllExcept -> folderSelection.excludedFolderNames.joinToString(" AND ") { "_data NOT LIKE ?" }
            is FolderSelection.Single -> "_data like ? "
        }
        val selectionArgs = when (folderSelection) {
            is FolderSelection.AllExcept -> folderSelection.excludedFolderNames.map { "%$it%" }.toTypedArray()
            is FolderSelection.Single -> arrayOf("%${folderSelection.folderName}%")
        }
        // A failed query becomes null, which loadVideos turns into an empty list.
        return runCatching {
            val contentResolver = appContext.contentResolver

            val contentProviderBaseUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.setRequireOriginal(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }

            contentResolver.query(
                contentProviderBaseUri,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
        }.getOrNull()
    }

    /**
     * Pages through videos like loadImages, with the same row-based offset and loadingCount. It
     * also reads duration and keeps only rows whose duration is above zero.
     */
    fun loadVideos(
        loadingCount: Int,
        offset: Int,
        folderSelection: FolderSelection,
    ): List<MediaItem> {
        val galleryMediaList = mutableListOf<MediaItem>()

        var cursor: Cursor? = null
        try {
            cursor =
                queryVideos(
                    arrayOf(
                        "_id",
                        "_data",
                        "date_added",
                        "bucket_id",
                        "bucket_display_name",
                        "duration",
                        "orientation",
                        "_size"
                    ),
                    folderSelection,
                ) ?: return listOf()

            var fetchCount = 0

            if (offset > 0) {
                cursor.moveToPosition(offset - 1)
            }

            while (cursor.moveToNext()) {

                // Counts every scanned row, whether it is kept or not.
                fetchCount += 1
                val id: Long?
                val path: String?
                val date: Date?
                val duration: Long?
                val orientation: Int?
                val size: Long?

                val columnVideoId: Int = cursor.getColumnIndex("_id")
                id = if (columnVideoId != -1) cursor.getLong(columnVideoId) else null

                val columnVideoData: Int = cursor.getColumnIndex("_data")
                path = if (columnVideoData != -1) cursor.getString(columnVideoData) else null

                val columnVideoDate: Int = cursor.getColumnIndexOrThrow("date_added")
                date =
                    Date(TimeUnit.SECONDS.toMillis(if (columnVideoDate != -1) cursor.getLong(columnVideoDate) else 0))
                // Duration is passed to the item as read from the cursor, without conversion.
                val columnDuration: Int = cursor.getColumnIndexOrThrow("duration")
                duration = if (columnDuration != -1) cursor.getLong(columnDuration) else null

                val columnOrientation: Int =
                    cursor.getColumnIndexOrThrow("orientation")
                orientation = if (columnOrientation != -1) cursor.getInt(columnOrientation) else 0

                val columnSize: Int =
                    cursor.getColumnIndexOrThrow("_size")
                size = if (columnSize != -1) cursor.getLong(columnSize) else null

                if (path != null && id != null && (size ?: 0) > 0) {
                    val uriVideo: Uri = Uri.parse(path)

                    // A row counts as a video if its lowercased path contains the MP4 extension
                    // name, or if the path as stored contains "video", a check that is
                    // case-sensitive.
                    if ((uriVideo.path?.lowercase(Locale.ROOT)
                            ?.contains(FileExtension.MP4.extensionName) == true) || uriVideo.path?.contains(
                            "video"
                        ) == true
                    ) {
                        // A null or zero duration drops the row.
                        if ((duration ?: 0) > 0) {
                            val realUriVideo: Uri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                id
                            )

                            // Uses the same filename rule as images: the text after the last
                            // slash.
                            val fileName = path.substring(path.lastIndexOf("/") + 1)
                            // Rotation degrees to EXIF orientation value
                            val exifReference = when (orientation) {
                                0 -> 1
                                90 -> 6
                                180 -> 3
                                270 -> 8
                                else -> 0
                            }
                            val newGalleryItem = MediaItem.Video(
                                id = id,
                                mediaUri = realUriVideo,
                                dateAdded = date,
                                fileName = fileName,
                                duration = duration ?: 0L,
                                orientation = exifReference
                            )
                            galleryMediaList.add(newGalleryItem)
                        }
                    }
                }

                // Stops after loadingCount scanned rows, and at least one row is read even when
                // loadingCount is 0.
                if (fetchCount >= loadingCount) {
                    break
                }
            }
        } catch (e: Exception) {
            // Handled as for images: the error is reported or logged and printed, then the partial
            // list is returned.
            if (ErrorReporterHolder.errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in" +
                            " your application?"
                )
            }
            ErrorReporterHolder.errorReporter?.reportError(e)
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return galleryMediaList
    }
}
