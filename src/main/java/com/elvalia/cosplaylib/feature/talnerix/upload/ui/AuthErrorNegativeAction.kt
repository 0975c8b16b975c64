/*
 * A no-argument function object for an auth error dialog that closes the dialog, marks the
 * fragment as processing, then leaves the screen.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.dialog.CustomAlertDialog

/**
 * Navigates back for auth errors.
 */
private class AuthErrorNegativeAction(
    private val dialog: CustomAlertDialog,
    private val fragment: UploadFragment,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        fragment.isProcessing = true
        fragment.handleBack()
    }
}
