/*
 * Dismiss callback for the daily limit dialog: it closes the wrapped dialog first, then passes the
 * step fragment to BaseFragment.notifyBackPressed.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.dialog.DailyLimitDialog
import com.elvalia.cosplaylib.core.base.ui.BaseFragment

internal class DailyExceededDismissAction(private val dialog: DailyLimitDialog, private val fragment: StepTwoFragment) : () -> Unit
{
    override fun invoke() {
        dialog.dialog.dismiss()
        BaseFragment.notifyBackPressed(fragment)
    }
}
