/*
 * Maps each paywall event to a fragment action: dismiss re-enables controls, retry disables them,
 * and loading does nothing. The purchase start and request events first log analytics with the
 * current subscription's item and transaction ids, then start the purchase or navigate to the
 * result.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import com.elvalia.payboxlib.PayBoxInstance
import events.PaywallEvent
import kotlinx.coroutines.flow.first

suspend fun PaywallDialogStepsYearlyFragment.handlePaywallEvent(paywallEvent: PaywallEvent) {
    when (paywallEvent) {
        PaywallEvent.DismissEvent -> {
            // Dismiss
            enableControls()
        }

        PaywallEvent.LoadingEvent -> {
            // Loading
        }

        PaywallEvent.PurchaseStartEvent -> {
            // subscriptionFlow.first() suspends until the flow emits and is called once per id; a
            // null emission logs null for both ids.
            viewModel.proEventLogger.logPurchaseStart(
                viewModel.paywallData?.ref,
                viewModel.currentPage,
                PayBoxInstance.subscriptionFlow.first()?.itemId,
                PayBoxInstance.subscriptionFlow.first()?.transactionId,
                viewModel.remoteConfigViewModel.ltvInUsd.toString(),
                viewModel.paywallData?.filter,
            )
            viewModel.startPurchase()
        }

        PaywallEvent.RetryEvent -> {
            disableControls()
        }

        PaywallEvent.PurchaseRequestEvent -> {
            viewModel.proEventLogger.logPurchaseRequest(
                viewModel.paywallData?.ref,
                viewModel.currentPage,
                PayBoxInstance.subscriptionFlow.first()?.itemId,
                PayBoxInstance.subscriptionFlow.first()?.transactionId,
                viewModel.remoteConfigViewModel.ltvInUsd.toString(),
                viewModel.paywallData?.filter,
            )
            navigateResult()
        }
    }
}
