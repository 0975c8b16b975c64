/*
 * A no-argument function object whose only effect is dismissing the dialog it was built with.
 */
package com.elvalia.cosplaylib.feature.talnerix.upload.ui

import app.dialog.CustomAlertDialog

/**
 * Dismisses upload failed dialog.
 */
private class UploadFailedDismissAction(
    private val dialog: CustomAlertDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
