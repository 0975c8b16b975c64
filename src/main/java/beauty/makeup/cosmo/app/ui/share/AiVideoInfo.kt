/*
 * Pairs a video name with an optional path that defaults to null.
 */
package beauty.makeup.cosmo.app.ui.share

data class AiVideoInfo(
  val videoName: String = "",
  val aiVideoPath: String? = null
)
