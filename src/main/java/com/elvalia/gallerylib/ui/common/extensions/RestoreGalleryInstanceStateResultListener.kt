/*
 * Listener that closes the gallery fragment on any result and forwards only Selected results to
 * the callback; other result kinds only close it.
 */
package com.elvalia.gallerylib.ui.common.extensions

import androidx.fragment.app.FragmentManager
import com.elvalia.gallerylib.ui.GalleryFragmentResult

internal class RestoreGalleryInstanceStateResultListener(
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
