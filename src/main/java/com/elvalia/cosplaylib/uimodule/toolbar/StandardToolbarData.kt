/*
 * Holds the settings that StandardCustomToolbar.setToolbar applies in one call. Every field has a
 * default, so callers name only what they need. A null icon id or side text hides that element,
 * and -1 for an icon or tint id picks a built-in default.
 */
package com.elvalia.cosplaylib.uimodule.toolbar

data class StandardToolbarData(
    val title: String? = null,
    val titleColorId: Int? = null,
    val isTitleCenter: Boolean = false,
    val leftIconResourceId: Int? = null,
    val leftIconColorId: Int? = null,
    val textAnimationEnabled: Boolean = true,
    val leftIconText: String? = null,
    val toolbarLeftIconClick: StandardCustomToolbar.ToolbarClickListener? = null,
    val rightIconResourceId: Int? = null,
    val rightIconText: String? = null,
    val rightIconColorId: Int? = null,
    val toolbarRightIconClick: StandardCustomToolbar.ToolbarClickListener? = null,
    val titleSize: Float? = null
)
