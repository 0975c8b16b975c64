package folder

/**
 * Orders folders by name, ignoring case.
 */
class FolderNameComparator : Comparator<GalleryFolder> {
    override fun compare(first: GalleryFolder, second: GalleryFolder): Int {
        return first.folderName.compareTo(second.folderName, ignoreCase = true)
    }
}
