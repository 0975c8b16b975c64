package folderlist

/**
 * The gallery's folder list: whether it is expanded, and its rows.
 */
data class FoldersViewState(val isExpanded: Boolean, val items: List<FolderItem>)
