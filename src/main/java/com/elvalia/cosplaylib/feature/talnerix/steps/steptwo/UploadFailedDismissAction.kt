/*
 * Callback that dismisses the given alert dialog and does nothing more.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.dialog.CustomAlertDialog

internal class UploadFailedDismissAction(private val dialog: CustomAlertDialog) : () -> Unit
{
    override fun invoke() = dialog.dismiss()
}
