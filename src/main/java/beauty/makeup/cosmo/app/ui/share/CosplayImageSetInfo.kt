package beauty.makeup.cosmo.app.ui.share

/**
 * Both fields default to null, so an empty instance has no URLs and no index.
 */
data class CosplayImageSetInfo(
  val allImageUrls: List<String>? = null,
  val photoIndex: Int? = null,
)
