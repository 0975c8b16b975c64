/*
 * Forwards each products status from the view model to handleProductsStatus.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.collectProductsStatus() {
    viewModel.productsStatusFlow.collectLatest {
        handleProductsStatus(it)
    }
}
