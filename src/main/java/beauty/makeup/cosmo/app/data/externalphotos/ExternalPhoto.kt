package beauty.makeup.cosmo.app.data.externalphotos

/** A photo from the device's MediaStore: its readable path, its MediaStore id and its width. */
data class ExternalPhoto(
  val path: String,
  val id: Long,
  val width: Int?,
)
