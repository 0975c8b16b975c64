/*
 * Maps a subscription value onto the result screen's isReady flag and its unlock and pro-badge
 * visibility.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData

internal class SubscriptionStateUpdater(private val viewModel: ResultDetailFragmentAll) {
    suspend operator fun invoke(subscriptionData: SubscriptionData) {
        when {
            // This paid, non-trial case must stay first, because the next branch also matches
            // every active subscription.
            subscriptionData.isActive() && subscriptionData is SubscriptionData.SubscriptionStatusData && subscriptionData.subStatusType != SubStatusType.TRIAL -> {
                viewModel.viewModel.isReady = false
                viewModel.updateUnlockVisibility(false)
                viewModel.updateProBadgeVisibility(true)
            }

            // Active trials and active data that is not SubscriptionStatusData hide both the
            // unlock control and the badge.
            subscriptionData.isActive() -> {
                viewModel.viewModel.isReady = false
                viewModel.updateUnlockVisibility(false)
                viewModel.updateProBadgeVisibility(false)
            }

            else -> {
                // Only an inactive subscription sets isReady and shows the unlock control.
                viewModel.viewModel.isReady = true
                viewModel.updateUnlockVisibility(true)
                viewModel.updateProBadgeVisibility(false)
            }
        }
    }
}
