/*
 * Collects purchase events while the fragment is STARTED and maps each one to a UI or logging
 * step. A dismissal unlocks the controls and a retry locks them. A started purchase is logged
 * before the view model is told about it. A completed purchase request is logged as a success and
 * then closes the dialog with a result, while LoadingEvent does nothing.
 */
package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.payboxlib.PayBoxInstance
import paywallevent.PaywallEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class PurchaseEventsObserver(private val fragment: PaywallDialogFragment) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.purchaseStateFlow.collectLatest {
                when (it) {
                    PaywallEvent.DismissEvent -> {
                        PaywallDialogFragment.enableControls(fragment)
                    }

                    PaywallEvent.LoadingEvent -> {
                    }

                    PaywallEvent.PurchaseStartEvent -> {
                        fragment.viewModel.run {
                            // subscriptionFlow.first() suspends until the flow emits, and it is
                            // called once for the product id and again for the token, so the two
                            // values come from separate reads. collectLatest cancels this block if
                            // a new event arrives first.
                            paywallRepository.logPurchaseEvent(
                                paywallData?.ref,
                                planType,
                                PayBoxInstance.subscriptionFlow.first()?.productId,
                                PayBoxInstance.subscriptionFlow.first()?.purchaseToken,
                                remoteConfig.getLtvInUsd().toString(),
                                paywallData?.filter
                            )
                            onPurchaseStarted()
                        }
                    }

                    PaywallEvent.RetryEvent -> {
                        fragment.disableControls()
                    }

                    PaywallEvent.PurchaseRequestEvent -> {
                        fragment.viewModel.run {
                            paywallRepository.logProSuccess(
                                paywallData?.ref,
                                planType,
                                PayBoxInstance.subscriptionFlow.first()?.productId,
                                PayBoxInstance.subscriptionFlow.first()?.purchaseToken,
                                remoteConfig.getLtvInUsd().toString(),
                                paywallData?.filter
                            )
                        }
                        // The success is logged before this call because handleArguments navigates
                        // up.
                        fragment.handleArguments()
                    }
                }
            }
        }
    }
}
