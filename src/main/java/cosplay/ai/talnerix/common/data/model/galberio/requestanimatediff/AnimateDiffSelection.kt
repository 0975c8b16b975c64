/*
 * Holds one video id and a requested output count, both of which may be null.
 */
package cosplay.ai.talnerix.common.data.model.galberio.requestanimatediff

data class AnimateDiffSelection(
    val video_id: String?,
    val requested_output_count: Int?
)
