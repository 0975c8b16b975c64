package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.c_2
import com.elvalia.payboxlib.PayBoxInstance
import events.PaywallEvent
import kotlinx.coroutines.flow.firstOrNull

/**
 * This runs under collectLatest, so a newer event cancels this one while it waits on
 * subscriptionFlow.
 */
internal suspend fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents211(it: PaywallEvent) {

    when (it) {
        PaywallEvent.DismissEvent -> {
            PaywallDialogResubscribeYearlyFragment.enableControls(this)
        }

        // Loading needs no change here.
        PaywallEvent.LoadingEvent -> {}

        PaywallEvent.PurchaseStartEvent -> {
            // Logged before startPurchase, so the start is recorded before the purchase begins.
            viewModel.paywallRepository.logPurchaseStart(
                viewModel.paywallData?.ref,
                viewModel.planType,
                PayBoxInstance.subscriptionFlow.firstOrNull()?.productId(),
                PayBoxInstance.subscriptionFlow.firstOrNull()?.purchaseToken(),
                viewModel.remoteConfig.getLtvInUsd().toString(),
                viewModel.paywallData?.filter

            )
            viewModel.startPurchase()
        }

        PaywallEvent.PurchaseRequestEvent -> {
            viewModel.paywallRepository.logPurchase(
                viewModel.paywallData?.ref,
                viewModel.planType,
                PayBoxInstance.subscriptionFlow.firstOrNull()?.productId(),
                PayBoxInstance.subscriptionFlow.firstOrNull()?.purchaseToken(),
                viewModel.remoteConfig.getLtvInUsd().toString(),
                viewModel.paywallData?.filter
            )
            // The result is set before the following call, using the same key that
            // ObserveBaseEvents311 uses.
            setFragmentResult("Fragment_QUALITY_RESULT", bundleOf("Fragment_QUALITY_RESULT" to true))
            c_2.a(this).r()
        }

        PaywallEvent.RetryEvent -> {
            disableControls()
        }
    }
}
