/*
 * Handles the daily limit case. Trial subscribers are sent to the limit paywall, tagged
 * stepDailyExceed and carrying the current screen type. Everyone else sees a daily limit dialog
 * whose button runs DailyExceededDismissAction.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import app.dialog.DailyLimitDialog
import app.dialog.DailyLimitDialogData
import app.res2.StringIds
import com.elvalia.cosplaylib.core.base.ui.BaseFragment
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first

internal suspend fun StepTwoFragment.showDailyExceeded() {
    // The safe cast gives null for any other subscription type or a null emission, and either case
    // falls through to the dialog branch.
    val subState = PayBoxInstance.subscriptionFlow.first() as? SubscriptionData.SubscriptionStatusData
    if (subState?.statusType == SubStatusType.TRIAL) {
        val cont = sharedViewModel.screenType
        BaseFragment.navigate(
            this,
            ActionSteps2ToPaywallLimit(PaywallData(null, null, "stepDailyExceed", null, cont))
        )
    } else {
        val context = requireContext()
        val dialog = DailyLimitDialog(context)
        val title = getString(StringIds.cosplaylib_daily_limit)
        val subtitle = getString(StringIds.cosplaylib_daily_limit_exp)
        val btn = getString(StringIds.cosplaylib_daily_limit_btn)
        dialog.show(DailyLimitDialogData(title, subtitle, btn), DailyExceededDismissAction(dialog, this))
    }
}
