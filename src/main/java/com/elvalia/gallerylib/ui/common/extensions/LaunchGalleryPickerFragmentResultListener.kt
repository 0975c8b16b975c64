/*
 * Result listener for the gallery picker: every result first closes the gallery fragment, and only
 * Selected results reach the callback, so cancellations just close it.
 */
package com.elvalia.gallerylib.ui.common.extensions

import androidx.fragment.app.FragmentManager
import com.elvalia.gallerylib.ui.GalleryFragmentResult

internal class LaunchGalleryPickerFragmentResultListener(
    private val fragmentManager: FragmentManager,
    private val galleryResult: (GalleryFragmentResult.Selected) -> Unit,
) : (GalleryFragmentResult) -> Unit {
    override fun invoke(result: GalleryFragmentResult) {
        fragmentManager.closeGalleryFragment()

        if (result is GalleryFragmentResult.Selected) {
            galleryResult(result)
        }
    }
}
