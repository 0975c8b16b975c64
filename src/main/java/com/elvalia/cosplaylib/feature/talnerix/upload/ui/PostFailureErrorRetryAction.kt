/*
 * A no-argument function object that re-sends the post-face-swap confirmation from the current
 * upload arguments, then closes the dialog.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.dialog.CustomAlertDialog

/**
 * Retries post-face-swap confirmation after a post failure error.
 */
private class PostFailureErrorRetryAction(
    private val fragment: UploadFragment,
    private val dialog: CustomAlertDialog,
) : () -> Unit {
    override fun invoke() {
        // A missing invoice token is sent as an empty string, and cosplay is null when
        // uploadArgState holds no value; the dismiss below runs only after this call.
        fragment.viewModel.postGalbeRioConf(
            context = fragment.requireContext(),
            invoice_token = fragment.viewModel.uploadArgState.value?.invoiceToken.orEmpty(),
            size = fragment.getImageCount(),
            cosplay = fragment.viewModel.uploadArgState.value?.galbeRioSelections,
        )
        dialog.dismiss()
    }
}
