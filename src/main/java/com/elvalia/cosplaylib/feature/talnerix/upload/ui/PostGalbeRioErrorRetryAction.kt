package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.dialog.CustomAlertDialog

/**
 * Retries post-face-swap confirmation after a post-face-swap error.
 */
private class PostGalbeRioErrorRetryAction(
    private val dialog: CustomAlertDialog,
    private val fragment: UploadFragment,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        // The dialog closes first. A missing invoice token is sent as an empty string;
        // galbeRioSelections is null without upload args.
        fragment.viewModel.postGalbeRioConf(
            context = fragment.requireContext(),
            invoice_token = fragment.viewModel.uploadArgState.value?.invoiceToken.orEmpty(),
            size = fragment.getImageCount(),
            cosplay = fragment.viewModel.uploadArgState.value?.galbeRioSelections,
        )
    }
}
