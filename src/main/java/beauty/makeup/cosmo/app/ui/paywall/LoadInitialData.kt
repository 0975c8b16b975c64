/*
 * Runs billing and subscription loading concurrently and returns once both finish; a failure in
 * either cancels the other.
 */
package beauty.makeup.cosmo.app.ui.paywall

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun PaywallViewModel.loadPaywall() {
    coroutineScope {
        listOf(
            async { initBillingDeferred() },
            async { initSubscriptionsDeferred() }
        ).awaitAll()
    }
}
