/*
 * Callback that replays a held gallery result through StepTwoFragment.handleGalleryResult and then
 * dismisses the alert, so the retry starts before the dialog closes.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.dialog.CustomAlertDialog
import com.elvalia.gallerylib.ui.GalleryFragmentResult

internal class InternetConnectionRetryAction(
    private val fragment: StepTwoFragment,
    private val result: GalleryFragmentResult,
    private val dialog: CustomAlertDialog
) : () -> Unit
{
    override fun invoke() {
        fragment.handleGalleryResult(result)
        dialog.dismiss()
    }
}
