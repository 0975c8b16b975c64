/*
 * Maps each paywall event from the view model's purchase state flow onto the dialog. Success logs
 * the purchase and closes with a result, retry and dismiss toggle the loading state, and a
 * purchase start is logged before the view model is told.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.elvalia.payboxlib.PayBoxInstance
import paywallevent.PaywallEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

internal suspend fun PaywallDialogDailyLimitFragment.observePaywallEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // collectLatest cancels a handler that is still suspended on subscriptionFlow.first() when
        // a newer event arrives.
        viewModel.purchaseStateFlow.collectLatest { onPaywallEvent(it) }
    }
}

private suspend fun PaywallDialogDailyLimitFragment.onPaywallEvent(event: PaywallEvent) {
    when (event) {
        PaywallEvent.LoadingEvent -> {
        }
        PaywallEvent.PurchaseRequestEvent -> {
            // Product id and purchase token come from two separate first() reads of the
            // subscription flow. A null subscription logs both as null.
            viewModel.paywallRepository.logProSuccess(viewModel.paywallData?.ref, viewModel.planType, PayBoxInstance.subscriptionFlow.first()?.productId, PayBoxInstance.subscriptionFlow.first()?.purchaseToken, viewModel.remoteConfig.getLtvInUsd().toString(), viewModel.paywallData?.filter)
            PaywallDialogDailyLimitFragment.hideLoading(this)
            this.findNavController().navigateUp()
            // Posted under "REQUEST_DAILY_LIMIT_RESULT" with true, so a listener on that key
            // learns the upgrade succeeded.
            setFragmentResult(
                requestKey = "REQUEST_DAILY_LIMIT_RESULT",
                result = bundleOf("REQUEST_DAILY_LIMIT_RESULT" to true)
            )
        }
        PaywallEvent.RetryEvent -> showLoading()
        PaywallEvent.DismissEvent -> PaywallDialogDailyLimitFragment.hideLoading(this)
        PaywallEvent.PurchaseStartEvent -> {
            viewModel.paywallRepository.logPurchaseEvent(viewModel.paywallData?.ref, viewModel.planType, PayBoxInstance.subscriptionFlow.first()?.productId, PayBoxInstance.subscriptionFlow.first()?.purchaseToken, viewModel.remoteConfig.getLtvInUsd().toString(), viewModel.paywallData?.filter)
            viewModel.onPurchaseStarted()
        }
    }
}
