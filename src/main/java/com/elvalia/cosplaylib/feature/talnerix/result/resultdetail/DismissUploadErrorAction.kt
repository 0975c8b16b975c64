/*
 * Dismisses the upload error dialog it was built with when invoked as a button action.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.dialog.CustomAlertDialog

class DismissUploadErrorAction(val dialog: CustomAlertDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
