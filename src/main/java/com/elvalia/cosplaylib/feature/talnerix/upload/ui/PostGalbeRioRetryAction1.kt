package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.dialog.CustomAlertDialog

/**
 * Retries the upload after a post-face-swap connection error.
 */
private class PostGalbeRioRetryAction1(
    private val fragment: UploadFragment,
    private val dialog: CustomAlertDialog,
) : () -> Unit {
    override fun invoke() {
        // The upload is retried through the VPN check before the dialog closes.
        fragment.postGalbeRio()
        dialog.dismiss()
    }
}
