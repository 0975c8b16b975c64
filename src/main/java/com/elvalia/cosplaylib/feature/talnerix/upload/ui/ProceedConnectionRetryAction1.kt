/*
 * A no-argument function object that restarts proceeding with the id it was built with, then
 * dismisses the dialog.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.dialog.CustomAlertDialog

/**
 * Retries proceeding after a connection error.
 */
private class ProceedConnectionRetryAction1(
    private val fragment: UploadFragment,
    private val cId: String,
    private val dialog: CustomAlertDialog,
) : () -> Unit {
    override fun invoke() {
        // The cId is fixed at construction, so every retry reuses the same id.
        fragment.startAlreadyProgressed(cId)
        dialog.dismiss()
    }
}
