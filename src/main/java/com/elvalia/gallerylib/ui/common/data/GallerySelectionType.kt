package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable description of how many media items a gallery pick allows: Multiple carries count
 * bounds, preselected uris and a duplicate flag, while Single carries toolbar and layout options.
 */
sealed class GallerySelectionType : Parcelable {
    /**
     * Upper bound of picks; Single always yields 1.
     */
    val maxSelectionCount: Int
        get() =
            when (this) {
                is Multiple -> maxCount
                is Single -> 1
            }

    @Parcelize
    data class Multiple(
        val minCount: Int,
        val maxCount: Int,
        val preselectedUris: List<MediaUriData>,
        val allowDuplicatedSelection: Boolean,
    ) : GallerySelectionType()

    @Parcelize
    data class Single constructor(
        val hasToolbar: Boolean = true,
        val layoutOrder: LayoutOrder = LayoutOrder.ACTIONS_FIRST,
    ) : GallerySelectionType()
}
