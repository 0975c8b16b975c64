/*
 * Forwards each billing status from the view model to handleBillingStatus, newest value first.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.collectBillingStatus() {
    viewModel.billingStatusFlow.collectLatest {
        handleBillingStatus(it)
    }
}
