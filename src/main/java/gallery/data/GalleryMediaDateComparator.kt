package gallery.data

import app.gallery.MediaItem

/**
 * Orders media newest first, like the media queries' "date_added DESC".
 */
class GalleryMediaDateComparator : Comparator<MediaItem> {
    override fun compare(first: MediaItem, second: MediaItem): Int {
        return second.dateAdded.compareTo(first.dateAdded)
    }
}
