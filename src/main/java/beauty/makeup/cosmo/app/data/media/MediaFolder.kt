package beauty.makeup.cosmo.app.data.media

/**
 * Equality compares both name and isAll; isAll marks the entry that stands for every folder.
 */
data class MediaFolder(
    val name: String,
    val isAll: Boolean
)
