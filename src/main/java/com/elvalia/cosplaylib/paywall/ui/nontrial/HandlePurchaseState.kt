/*
 * Maps paywall purchase events to UI and logging. DismissEvent re-enables the controls, and
 * RetryEvent disables them. PurchaseStartEvent is logged and passed to the view model.
 * PurchaseRequestEvent is logged as a success, reported to the caller as a fragment result, and
 * closes the dialog. LoadingEvent does nothing.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.elvalia.payboxlib.PayBoxInstance
import paywallevent.PaywallEvent
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun PaywallDialogResubscribeYearlyFragment.handlePurchaseState(it: PaywallEvent) {

    when (it) {
        PaywallEvent.DismissEvent -> {
            PaywallDialogResubscribeYearlyFragment.enableControls(this)
        }

        PaywallEvent.LoadingEvent -> {}

        PaywallEvent.PurchaseStartEvent -> {
            // Logged before onPurchaseStarted, so the start is recorded before the purchase begins.
            viewModel.paywallRepository.logPurchaseEvent(
                viewModel.paywallData?.ref,
                viewModel.planType,
                PayBoxInstance.subscriptionFlow.firstOrNull()?.productId,
                PayBoxInstance.subscriptionFlow.firstOrNull()?.purchaseToken,
                viewModel.remoteConfig.getLtvInUsd().toString(),
                viewModel.paywallData?.filter

            )
            viewModel.onPurchaseStarted()
        }

        PaywallEvent.PurchaseRequestEvent -> {
            // Uses the same fields as the start event, and is logged before the result is set and
            // the dialog is closed.
            viewModel.paywallRepository.logProSuccess(
                viewModel.paywallData?.ref,
                viewModel.planType,
                PayBoxInstance.subscriptionFlow.firstOrNull()?.productId,
                PayBoxInstance.subscriptionFlow.firstOrNull()?.purchaseToken,
                viewModel.remoteConfig.getLtvInUsd().toString(),
                viewModel.paywallData?.filter
            )
            // The result is set before the following call, using the same key that
            // handleRestoreState uses.
            setFragmentResult("Fragment_QUALITY_RESULT", bundleOf("Fragment_QUALITY_RESULT" to true))
            // navigateUp closes this dialog after the result has been set under that key.
            findNavController().navigateUp()
        }

        PaywallEvent.RetryEvent -> {
            // The controls stay locked until enableControls runs, as it does on DismissEvent or
            // after a restore result.
            disableControls()
        }
    }
}
