package folder

/**
 * One media folder (a MediaStore bucket). coverPath is the newest item's path and itemCount the
 * number of items in it; both may be raised when image and video folders of one bucket are merged.
 */
data class GalleryFolder(
    val bucketId: String,
    val folderName: String,
    var coverPath: String,
    var itemCount: Int,
)
