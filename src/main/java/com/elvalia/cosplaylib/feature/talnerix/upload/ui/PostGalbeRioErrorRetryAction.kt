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
        fragment.viewModel.postGalbeRioConfirmation(
            context = fragment.requireContext(),
            invoiceToken = fragment.viewModel.uploadArgState.value?.invoiceToken.orEmpty(),
            numberOfGeneratingPhotos = fragment.getPhotoCount(),
            galbeRioSelections = fragment.viewModel.uploadArgState.value?.galbeRioSelections,
        )
    }
}
