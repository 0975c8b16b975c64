/*
 * Decides from the current subscription value whether saving in 4K goes straight to the
 * availability check or opens the upgrade paywall. The paywall is tagged "exportSaveIn4k" and
 * carries the selection value and gender.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class Save4kHandler(
    private val viewModel: ResultDetailFragmentAll,
    private val url: String,
    private val avatarId: String,
    private val avatarIndex: Int
) {
    suspend operator fun invoke() {
        val data = PayBoxInstance.subscriptionFlow.first()
        // An active trial, or active data with isInitialized false, runs the check. An active
        // non-trial SubscriptionStatusData with isInitialized true fails the test and opens the
        // paywall, as does any inactive subscription.
        if (data.isActive() && !(viewModel.viewModel.isInitialized &&
                data is SubscriptionData.SubscriptionStatusData &&
                data.subStatusType != SubStatusType.TRIAL)
        ) {
            // The launch is tied to the view's lifecycle, so it is cancelled if the view is
            // destroyed first.
            viewModel.viewLifecycleOwner.lifecycleScope.launch {
                viewModel.check4kAvailable(
                    avatarId, url
                )
            }
        } else {
            val paywallData = PaywallData(
                null,
                null,
                "exportSaveIn4k",
                null,
                viewModel.viewModel.selectionValue,
                viewModel.viewModel.selectionGender
            )
            // Nothing opens when eventListener is null.
            viewModel.eventListener?.navigateWithDirections(ActionAiavatarShareToUpgradeHd(paywallData), null)
        }
    }
}
