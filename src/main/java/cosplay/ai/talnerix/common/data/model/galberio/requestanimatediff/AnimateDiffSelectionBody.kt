/*
 * Bundles an image count, a gender and a list of AnimateDiffSelection entries into one body.
 */
package cosplay.ai.talnerix.common.data.model.galberio.requestanimatediff

data class AnimateDiffSelectionBody(
    val input_image_count: Int?,
    val gender: String?,
    val selection: ArrayList<AnimateDiffSelection>?,
    val skin_color: String? = "caucasian skin"
)
