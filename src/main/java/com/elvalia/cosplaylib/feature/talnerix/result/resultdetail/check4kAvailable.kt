/*
 * Decides whether a 4K save can start for an avatar. Only the first current subscription value is
 * read. An active, non-trial subscription of the status-data type starts the download on the IO
 * dispatcher. Anything else (inactive, trial, or another subscription type) opens the upgrade
 * paywall, tagged "saveQuality" with the current selection value and gender.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal suspend fun ResultDetailFragmentAll.check4kAvailable(
    avatarId: String,
    url: String
) {
    val subscriptionStatus =
        PayBoxInstance.getSubscriptionFlow().first()
    if (subscriptionStatus.isActive() && subscriptionStatus is SubscriptionData.SubscriptionStatusData) {
        if (subscriptionStatus.subStatusType != SubStatusType.TRIAL) {
            withContext(Dispatchers.IO) {
                startFourKDownload(
                    avatarId = avatarId,
                    url = url
                )
            }
            // Returning here stops a paying user from also being sent to the paywall below.
            return                }
    }
    val paywallData = PaywallData(
        null,
        null,
        "saveQuality",
        null,
        viewModel.selectionValue,
        viewModel.selectionGender
    )
    val action = ActionAiavatarShareToUpgradeHd(paywallData)
    eventListener?.navigateWithDirections(action, null)
}
