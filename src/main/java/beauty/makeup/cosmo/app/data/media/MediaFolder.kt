package beauty.makeup.cosmo.app.data.media

/**
 * Equality compares both name and isRecommended.
 */
data class MediaFolder(
    val name: String,
    val isRecommended: Boolean
)
