/*
 * When run, it sends the view model the fragment's context, the invoice token, the image count and
 * the selections; the token is empty when the arguments are missing.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

class InvoiceUploadRunnable(
    private val fragment: UploadFragment
): Runnable {

    override fun run() = fragment.viewModel.postGalbeRioConf(
        fragment.requireContext(),
        fragment.viewModel.uploadArgState.value?.invoiceToken.orEmpty(),
        fragment.getImageCount(),
        fragment.viewModel.uploadArgState.value?.galbeRioSelections
    )

}
