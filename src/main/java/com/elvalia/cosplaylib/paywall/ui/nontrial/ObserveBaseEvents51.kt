package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents51() {
    // Only the newest product status is handled.
    viewModel.productsStatusFlow.collectLatest {
        observeBaseEvents511(it)
    }
}
