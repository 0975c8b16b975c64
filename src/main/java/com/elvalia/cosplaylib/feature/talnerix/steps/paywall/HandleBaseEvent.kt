/*
 * Reacts to each purchase event from the paywall: controls are disabled while a purchase loads,
 * and a completed purchase either navigates onward or gives the controls back.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import purchaseevent.PaywallPurchaseEvent

internal suspend fun PaywallDialogStepsYearlyFragment.handleBaseEvent(event: PaywallPurchaseEvent) {
    when (event) {
        PaywallPurchaseEvent.Loading -> {
            disableControls()
        }

        is PaywallPurchaseEvent.Completed -> {
            if (event.isSuccessful) {
                // Reads only the current subscription value; anything that is not status data
                // becomes null, and since null is not TRIAL the code navigates on.
                val subscriptionStatusData =
                    PayBoxInstance.subscriptionFlow.first() as? SubscriptionData.SubscriptionStatusData

                // A trial subscription re-enables the controls instead of navigating on.
                if (subscriptionStatusData?.statusType != SubStatusType.TRIAL) {
                    navigateResult()
                } else {
                    enableControls()
                }
            } else {
                enableControls()
            }
        }

        PaywallPurchaseEvent.None -> {

        }
    }
}
