/*
 * Feeds each product fetch result to handleProductsResult so the offer views follow the latest
 * fetch.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collect

suspend fun PaywallDialogStepsYearlyFragment.observeBaseEventsWhenStarted() {
    // Collection is cancelled when the lifecycle drops below STARTED and restarted when it
    // returns, so this call only returns once the lifecycle is destroyed.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Observe product fetch results

        viewModel.productsStateFlow.collect { productsResult ->
            handleProductsResult(result = productsResult)
        }
    }
}
