package medialist

import app.gallery.GalleryMediaItemData

/**
 * One cell of the gallery's media list. selectedCount is how often its uri is selected,
 * selectedIndex the position of its first selection (-1 when not selected).
 */
data class MediaListItemViewState(
    val mediaItem: GalleryMediaItemData,
    val selectedCount: Int,
    val selectedIndex: Int,
    val isSelectionOrderVisible: Boolean
)
