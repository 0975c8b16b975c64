/*
 * Represents a gallery entry as either an image or a video, each with an ID, content Uri, date
 * added, orientation and file name.
 */
package app.gallery

import android.net.Uri
import java.util.Date

sealed class MediaItem(
    open val id: Long,
    open val mediaUri: Uri,
    open val dateAdded: Date,
    open val orientation: Int
) {

    data class Image(
        override val id: Long,
        override val mediaUri: Uri,
        override val dateAdded: Date,
        val fileName: String,
        override val orientation: Int
    ) : MediaItem(id, mediaUri, dateAdded, orientation)

    /**
     * Video also keeps a duration, which Image lacks, and passes the same values its overrides
     * expose to the parent constructor.
     */
    data class Video(
        override val id: Long,
        override val mediaUri: Uri,
        override val dateAdded: Date,
        val fileName: String,
        override val orientation: Int,
        val duration: Long
    ) : MediaItem(
        id = id,
        mediaUri = mediaUri,
        dateAdded = dateAdded,
        orientation = orientation
    )
}
