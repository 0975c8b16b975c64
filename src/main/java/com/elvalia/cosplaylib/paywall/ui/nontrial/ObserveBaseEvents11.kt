package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents11() {
    // Only the latest products result is handled, and an older one still running is cancelled.
    viewModel.productsStateFlow.collectLatest {
        observeBaseEvents111(it)
    }
}
