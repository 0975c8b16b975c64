package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents41() {
    // The newest billing status replaces any older one still being handled.
    viewModel.billingStatusFlow.collectLatest {
        observeBaseEvents411(it)
    }
}
