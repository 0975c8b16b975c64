/*
 * Reads a GalleryFragmentResult from the fragment result under one fixed key and passes it to
 * handleGalleryResult, ignoring the request key. A missing or null entry is dropped without any
 * callback.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import android.os.Build
import android.os.Bundle
import androidx.core.os.BundleCompat
import com.elvalia.gallerylib.ui.GalleryFragmentResult

internal class GalleryResultListener(
    private val fragment: StepTwoFragment,
) : (String, Bundle) -> Unit {
    override fun invoke(
        requestKey: String,
        result: Bundle,
    ) {
        // Above this level the typed BundleCompat lookup is used; otherwise the untyped
        // Bundle.getParcelable call is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            BundleCompat.getParcelable(result, "Fragment_GALLERY_REQUEST_KEY_STEPS", GalleryFragmentResult::class.java)?.let { galleryResult ->
                fragment.handleGalleryResult(galleryResult)
            }
        } else {
            val mItem: GalleryFragmentResult? = result.getParcelable("Fragment_GALLERY_REQUEST_KEY_STEPS")
            mItem?.let { galleryResult ->
                fragment.handleGalleryResult(galleryResult)
            }
        }
    }
}
