package com.elvalia.gallerylib.ui

import android.view.View

import folderlist.FoldersViewState

/**
 * The listener class that will toggle the expanded state of the folders view.
 */
internal class ToggleStateClickListener(
    private val fragment: GalleryFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // With no state yet, the click does nothing; copy keeps every other field and flips only
        // isExpanded.
        fragment.galleryFragmentViewModel.foldersViewStateLiveData.value?.let { state: FoldersViewState ->
            fragment.galleryFragmentViewModel.foldersViewStateLiveData.value = state.copy(
                isExpanded = !state.isExpanded
            )
        }
    }
}
