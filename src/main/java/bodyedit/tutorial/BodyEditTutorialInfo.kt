/*
 * Groups a tutorial type with its video, icon, title and subtitle ids.
 */
package bodyedit.tutorial

data class BodyEditTutorialInfo(
    val type: String,
    val videoId: Int,
    val iconId: Int,
    val titleId: Int,
    val subTitleId: Int
)
