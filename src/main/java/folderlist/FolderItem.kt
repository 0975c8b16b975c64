package folderlist

import folder.GalleryFolder

/**
 * One row of the gallery's folder list.
 */
data class FolderItem(val folder: GalleryFolder)
