/*
 * Closes the given alert dialog and then clears the fragment's alertDialog reference, in that
 * order.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.dialog.CustomAlertDialog

internal class UploadSaveAllFailedInternetDismissAction(
    private val customAlertDialog: CustomAlertDialog,
    private val fragment: ResultListFragment
) : () -> Unit {
    override fun invoke() {
        customAlertDialog.dismiss()
        fragment.alertDialog = null
    }
}
