/*
 * Dismiss callback that closes the given alert dialog and leaves the fragment's alertDialog field
 * untouched.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.dialog.CustomAlertDialog

internal class UploadFailedErrorDismissAction(
    private val customAlertDialog: CustomAlertDialog
) : () -> Unit {
    override fun invoke() {
        customAlertDialog.dismiss()
    }
}
