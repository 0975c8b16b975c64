/*
 * Callback that only dismisses the given alert dialog when it is invoked.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.dialog.CustomAlertDialog

internal class SelectMoreDismissAction(private val dialog: CustomAlertDialog) : () -> Unit
{
    override fun invoke() = dialog.dismiss()
}
