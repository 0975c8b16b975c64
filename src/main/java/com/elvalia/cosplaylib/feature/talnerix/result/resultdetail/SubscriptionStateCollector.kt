/*
 * Feeds each subscription emission to a new SubscriptionStateUpdater, and collectLatest cancels an
 * update still running when a newer value arrives.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.collectLatest

internal class SubscriptionStateCollector(private val viewModel: ResultDetailFragmentAll) {
    suspend operator fun invoke() {
        PayBoxInstance.subscriptionFlow.collectLatest { SubscriptionStateUpdater(viewModel)(it) }
    }
}
