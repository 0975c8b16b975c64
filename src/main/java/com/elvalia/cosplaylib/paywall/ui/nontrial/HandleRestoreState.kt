/*
 * Handles restore events. The paywall closes with a positive fragment result only when the current
 * subscription is active, is a SubscriptionStatusData, and is not a trial. Every other restore
 * outcome unlocks the controls so the user can try again.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import paywallevent.PaywallPurchaseEvent
import kotlinx.coroutines.flow.first

/**
 * RestoreLoading locks the controls. RestoreResult waits for a subscription value before deciding what to do.
 */
internal suspend fun PaywallDialogResubscribeYearlyFragment.handleRestoreState(it: PaywallPurchaseEvent) {

    when (it) {
        PaywallPurchaseEvent.Idle -> {
        }

        PaywallPurchaseEvent.RestoreLoading -> {
            disableControls()
        }

        is PaywallPurchaseEvent.RestoreResult -> {
            // first() throws NoSuchElementException if the flow completes without emitting; the
            // RestoreResult's own contents are not inspected.
            PayBoxInstance.subscriptionFlow.first().let { subData ->
                // Only a non-trial active subscription closes the paywall
                if (subData.isActive() && subData is SubscriptionData.SubscriptionStatusData) {
                    when (subData.subStatusType) {
                        // An active trial is treated as not resubscribed, so the dialog stays open
                        // with its controls unlocked.
                        SubStatusType.TRIAL -> {
                            PaywallDialogResubscribeYearlyFragment.enableControls(this)
                        }

                        else -> {
                            setFragmentResult(
                                "Fragment_QUALITY_RESULT",
                                bundleOf("Fragment_QUALITY_RESULT" to true)
                            )
                            findNavController().navigateUp()
                        }
                    }
                } else {
                    // Reached for inactive data and for any other SubscriptionData subtype, even
                    // an active one.
                    PaywallDialogResubscribeYearlyFragment.enableControls(this)
                }
            }
        }
    }
}
