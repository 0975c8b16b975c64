/*
 * Reacts to restore events from the view model. A loading event locks the controls. A successful
 * restore closes the dialog with the daily-limit result only when the current subscription is
 * yearly; any other outcome unlocks the controls.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.elvalia.payboxlib.PayBoxInstance
import paywallevent.PaywallPurchaseEvent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

internal suspend fun PaywallDialogDailyLimitFragment.observePurchaseEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.restoreStateFlow.collectLatest { onPurchaseEvent(it) }
    }
}

private suspend fun PaywallDialogDailyLimitFragment.onPurchaseEvent(event: PaywallPurchaseEvent) {
    when (event) {
        PaywallPurchaseEvent.RestoreLoading -> {
            showLoading()
        }
        PaywallPurchaseEvent.Idle -> Unit
        is PaywallPurchaseEvent.RestoreResult -> {
            if(event.isSuccessful) {
                viewModel.cosplayProducts?.let {
                    // A null subscription passes a null product id to isYearly.
                    if(it.isYearly(PayBoxInstance.subscriptionFlow.first()?.productId)) {
                        this.findNavController().navigateUp()
                        setFragmentResult(
                            requestKey = "REQUEST_DAILY_LIMIT_RESULT",
                            result = bundleOf("REQUEST_DAILY_LIMIT_RESULT" to true)
                        )
                    }
                    else {
                        PaywallDialogDailyLimitFragment.hideLoading(this)
                    }
                } ?: PaywallDialogDailyLimitFragment.hideLoading(this)
            }
            else {
                PaywallDialogDailyLimitFragment.hideLoading(this)
            }
        }
        else -> Unit
    }
}
