/*
 * Handles purchase states one at a time; a newer state cancels the unfinished handler.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.collectPurchaseState() {
    viewModel.purchaseStateFlow.collectLatest {
        handlePurchaseState(it)
    }
}
