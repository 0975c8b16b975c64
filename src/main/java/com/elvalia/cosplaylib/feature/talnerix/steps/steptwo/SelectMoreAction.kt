/*
 * Callback that closes the no-internet dialog if one is present, then opens the gallery in
 * multiple-selection mode with the earlier picks preselected.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData

internal class SelectMoreAction(private val fragment: StepTwoFragment, private val preselectedUris: List<MediaUriData>?) : () -> Unit
{
    override fun invoke() {
        fragment.noInternetDialog?.dismiss()
        // Both result keys use the same string, so the step screen must listen on that key. A null
        // preselection becomes an empty list, and Integer.MAX_VALUE is passed to
        // FaceDetectionConfig.
        fragment.eventListener?.navigateWithDirections(
            ActionStepsToGalleryNav(
                GallerySelectionType.Multiple(
                    fragment.viewModel.pageSize,
                    fragment.viewModel.initialPageSize,
                    preselectedUris ?: emptyList(),
                    false
                ),
                FRAGMENTRESULTOBSERVEKEY = "Fragment_GALLERY_REQUEST_KEY_STEPS",
                FRAGMENTRESULTBUNDLEKEY = "Fragment_GALLERY_REQUEST_KEY_STEPS",
                KEYGALLERYFACEDETECTIONCONFIG = FaceDetectionConfig(Integer.MAX_VALUE)
            ),
            null
        )
    }
}
