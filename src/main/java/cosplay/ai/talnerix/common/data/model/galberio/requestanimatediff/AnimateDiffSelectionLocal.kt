/*
 * Holds one style entry: all fields are mutable, and only skins is non-null.
 */
package cosplay.ai.talnerix.common.data.model.galberio.requestanimatediff

data class AnimateDiffSelectionLocal(
    var id: String?,
    var title: String?,
    var skins: ArrayList<String>,
    var sample_url: String?,
    var sample: String?,
    var sample_video: String?,
)
