/*
 * Dismiss callback that closes the given dialog, then sets the fragment's alertDialog to null,
 * whichever dialog it held.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.dialog.CustomAlertDialog

internal class UploadSaveAllFailedDismissAction(
    private val customAlertDialog: CustomAlertDialog,
    private val fragment: ResultListFragment
) : () -> Unit {
    override fun invoke() {
        customAlertDialog.dismiss()
        fragment.alertDialog = null
    }
}
