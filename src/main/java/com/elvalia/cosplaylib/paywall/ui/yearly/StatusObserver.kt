/*
 * Sends both the billing status and the product-fetch status to one handler. An error from either
 * stops the spinner and relabels the continue button with the retry text, and every other status
 * is ignored.
 */
package com.elvalia.cosplaylib.paywall.ui.yearly

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.core.base.network.Status
import com.elvalia.cosplaylib.databinding.FragmentPaywallUpgradeDailylimitBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogDailyLimitFragment.observeBillingStatus() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.billingStatusFlow.collectLatest { status -> onStatus(status) }
    }
}

internal suspend fun PaywallDialogDailyLimitFragment.observeProductsStatus() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.productsStatusFlow.collectLatest { status -> onStatus(status) }
    }
}

private fun PaywallDialogDailyLimitFragment.onStatus(status: Status) {
    when (status) {
        // The enabled state is left alone, so the button keeps whatever showLoading or hideLoading
        // last set.
        Status.ERROR -> {
            (binding as FragmentPaywallUpgradeDailylimitBinding?)?.circleProgressBarInf?.hide()
            (binding as FragmentPaywallUpgradeDailylimitBinding?)?.continueBtn2?.text = getString(R.string.retry)
        }
        else -> Unit
    }
}
