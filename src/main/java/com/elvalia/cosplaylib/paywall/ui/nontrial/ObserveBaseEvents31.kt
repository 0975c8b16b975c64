package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.observeBaseEvents31() {
    // A newer restore event cancels a handler that is still waiting on the subscription flow.
    viewModel.restoreStateFlow.collectLatest {
        observeBaseEvents311(it)
    }
}
