/*
 * Reads the current subscription once, then sends an AI avatar request either straight to the
 * upload screen or to one of two paywalls. Every branch copies the entity's upload argument with
 * the collection, the gender-based selections, the loaded collection data and the model id. Only
 * the upload branch also adds the product id and purchase token.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun checkAiAvatarWithModelId(
    usageState: String?,
    resultListFragment: ResultListFragment,
    entity: CosplayResultEntity,
    collection: String?,
    path: String?,
    modelID: String?
) {
    val currentSubState = PayBoxInstance.subscriptionFlow.first()
    // True only for a subscribed user whose usageState is TRIAL, or STANDARD while the
    // subscription status is STANDARD. Because && binds tighter than ||, a subscribed TRIAL user
    // passes whatever the status type is. A subscribed user with usageState STANDARD but a status
    // type other than STANDARD fails here and also fails the next branch, so it ends in the else
    // branch.
    val canUseFreeTrial = (currentSubState.isSubscribed() && (usageState == "TRIAL" || usageState == "STANDARD" && currentSubState is SubscriptionData.SubscriptionStatusData && currentSubState.subStatusType == SubStatusType.STANDARD))

    when {
        canUseFreeTrial -> {
            // Subscribed users upload at once. productId and purchaseToken are read from the flow
            // again and may be null.
            val argument = entity.uploadArgument.copy(
                productId = PayBoxInstance.subscriptionFlow.firstOrNull()?.productId,
                invoiceToken = PayBoxInstance.subscriptionFlow.firstOrNull()?.purchaseToken,
                collectionId = collection,
                galbeRioSelections = resultListFragment.viewModel.getSelectionsByGender(
                    resultListFragment.requireContext(),
                    collection,
                    entity.uploadArgument.genderType
                )?.toList(),
                galbeRioCollection = resultListFragment.viewModel.loadGalbeRioCollection(resultListFragment.requireContext(), path, collection),
                modelId = modelID
            )
            // eventListener is nullable; when it is null nothing is opened and the prepared
            // argument is dropped.
            resultListFragment.eventListener?.openUploadScreen(argument, null)
        }

        // Unsubscribed users in TRIAL state go to the avatar paywall, which receives the paywall
        // data and the prepared upload argument.
        !currentSubState.isSubscribed() && usageState == "TRIAL" -> {
            val paywallData = PaywallData(null, null, "resultAiAvatarProfRef", null, path)
            val uploadArgument = entity.uploadArgument.copy(
                collectionId = collection,
                galbeRioSelections = resultListFragment.viewModel.getSelectionsByGender(
                    resultListFragment.requireContext(),
                    collection,
                    entity.uploadArgument.genderType
                )?.toList(),
                galbeRioCollection = resultListFragment.viewModel.loadGalbeRioCollection(resultListFragment.requireContext(), path, collection),
                modelId = modelID
            )
            val paywallToProcessDirections = ActionResultToPaywallAvatar(paywallData, uploadArgument)
            resultListFragment.eventListener?.navigateWithDirections(paywallToProcessDirections, null)
        }

        else -> {
            // Any other case goes to the yearly paywall. This includes an unsubscribed user with
            // STANDARD or null usageState, and a subscribed user who fails the check above.
            val paywallData = PaywallData(null, null, "resultAiAvatarProfRef", null, path)
            val uploadArgument = entity.uploadArgument.copy(
                collectionId = collection,
                galbeRioSelections = resultListFragment.viewModel.getSelectionsByGender(
                    resultListFragment.requireContext(),
                    collection,
                    entity.uploadArgument.genderType
                )?.toList(),
                galbeRioCollection = resultListFragment.viewModel.loadGalbeRioCollection(resultListFragment.requireContext(), path, collection),
                modelId = modelID
            )
            val paywallToProcessDirections = ActionResultToYearlyPaywallAvatar(paywallData, uploadArgument)
            resultListFragment.eventListener?.navigateWithDirections(paywallToProcessDirections, null)
        }
    }
}
