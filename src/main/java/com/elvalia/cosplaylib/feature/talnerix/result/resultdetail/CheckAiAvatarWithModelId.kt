/*
 * Routes the AI avatar export from the result detail screen according to the current subscription
 * state and the usage tier string. It reads the first subscription value from PayBoxInstance, then
 * either opens the upload screen directly or navigates to one of two avatar paywalls through the
 * fragment's event listener. Every branch copies the entity's upload argument with the chosen
 * collection, model id, gender-based selections and the loaded collection, so the next screen
 * receives the same upload context.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal suspend fun ResultDetailFragmentAll.checkAiAvatarWithModelId(path : String,
    collection : String,
    entity: CosplayResultEntity,
    usageVar : String,
    modelId : String?) {
    // Suspends until the subscription flow emits once; that single value decides the branch below.
    val subscriptionData = PayBoxInstance.subscriptionFlow.first()
    when {
        // Direct upload needs premium plus either TRIAL usage, or STANDARD usage with a status
        // record whose type is STANDARD; for example, premium with "STANDARD" but a different
        // status type falls through to the yearly paywall.
        subscriptionData.isPremium && (usageVar == "TRIAL" || (usageVar == "STANDARD" && subscriptionData is SubscriptionData.SubscriptionStatusData && subscriptionData.subStatusType == SubStatusType.STANDARD)) -> {
            val uploadOption: UploadBaseArg = entity.uploadArgument.copy(
                productId = (PayBoxInstance.subscriptionFlow.firstOrNull())?.productId,
                invoiceToken = (PayBoxInstance.subscriptionFlow.firstOrNull())?.purchaseToken,
                collectionId = collection,
                galbeRioSelections = viewModel.getSelectionsByGender(requireContext(), collection, entity.uploadArgument.genderType)?.toList(),
                modelId = modelId,
                galbeRioCollection = viewModel.loadGalbeRioCollection(requireContext(), path, collection)
            )
            eventListener?.openUploadScreen(uploadOption, null)
        }

        // A non-premium user on TRIAL usage gets the regular avatar paywall.
        !subscriptionData.isPremium && usageVar == "TRIAL" -> {
            val directions = ActionResultDetailToPaywallAvatar(
                destination = PaywallData(
                    null,
                    null,
                    "exportAiAvatarProfRef",
                    null,
                    path
                ),
                uploadArg = entity.uploadArgument.copy(
                    collectionId = collection,
                    modelId = modelId,
                    galbeRioSelections = viewModel.getSelectionsByGender(requireContext(), collection, entity.uploadArgument.genderType)?.toList(),
                    galbeRioCollection = viewModel.loadGalbeRioCollection(requireContext(), path, collection)
                )
            )
            eventListener?.navigateWithDirections(directions, null)
        }

        else -> {
            // All remaining cases, such as non-premium STANDARD usage or any other usage string,
            // go to the yearly paywall with the same upload argument.
            val directions = ActionResultDetailToYearlyPaywallAvatar(
                destination = PaywallData(
                    null,
                    null,
                    "exportAiAvatarProfRef",
                    null,
                    path
                ),
                uploadArg = entity.uploadArgument.copy(
                    collectionId = collection,
                    modelId = modelId,
                    galbeRioSelections = viewModel.getSelectionsByGender(requireContext(), collection, entity.uploadArgument.genderType)?.toList(),
                    galbeRioCollection = viewModel.loadGalbeRioCollection(requireContext(), path, collection)
                )
            )
            eventListener?.navigateWithDirections(directions, null)
        }
    }
}
