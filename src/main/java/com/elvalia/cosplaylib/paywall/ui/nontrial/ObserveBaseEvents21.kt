package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents21() {
    viewModel.purchaseStateFlow.collectLatest {
        observeBaseEvents211(it)
    }
}
