/*
 * Selects either one named folder or all folders except those listed.
 */
package app.gallery

sealed class FolderSelection {
    data class Single(val folderName: String) : FolderSelection()
    data class AllExcept(val excludedFolderNames: List<String>) : FolderSelection()
}
