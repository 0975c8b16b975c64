/*
 * Forwards each products fetch result to handleProductsState, newest value first.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.collectProductsState() {
    viewModel.productsStateFlow.collectLatest {
        handleProductsState(it)
    }
}
