/*
 * Keeps one nullable baseUrl alongside two non-null, mutable lists of AnimateDiffSelectionLocal
 * entries, m_styles and f_styles.
 */
package cosplay.ai.talnerix.common.data.model.galberio.requestanimatediff

data class AnimateDiffSelectionLocalHolder(
    var baseUrl: String?,
    var m_styles: ArrayList<AnimateDiffSelectionLocal>,
    var f_styles: ArrayList<AnimateDiffSelectionLocal>
)
