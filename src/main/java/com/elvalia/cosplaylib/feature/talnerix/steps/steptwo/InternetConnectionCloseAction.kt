/*
 * Callback that dismisses the given alert dialog and does nothing else.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.dialog.CustomAlertDialog

internal class InternetConnectionCloseAction(private val dialog: CustomAlertDialog) : () -> Unit
{
    override fun invoke() = dialog.dismiss()
}
