/*
 * Sends the step-two selection either to the upload or to a paywall, based on the view model's
 * state flag, the subscription status and the screen type. When state is true, one snapshot of the
 * subscription decides: trial subscribers on STANDARD content in the AI flows get the alt paywall,
 * and everyone else starts the upload with tokens from that snapshot. When state is false, every
 * path opens a paywall, picked by content screen type and by whether the screen is one of the
 * three AI flows. If state is neither true nor false, nothing happens.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.common.data.SelectedPicture
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.collection.GalbeRioCollection
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal
import com.elvalia.cosplaylib.paywall.data.PaywallData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.api.subs.datasource.local.SubStatusType
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.coroutines.flow.first

internal suspend fun StepTwoFragment.navigateToAiAvatar(
    screenType: String,
    selectedPictures: ArrayList<SelectedPicture>,
    selectedData: ArrayList<GalbeRioSelectionLocal>?,
    collection: GalbeRioCollection
) {
    if (viewModel.state.value == true) {
        // Suspends until the subscription flow emits once. The value may be null, and the upload
        // branch then passes null tokens through the safe calls.
        val subsState = PayBoxInstance.subscriptionFlow.first()
        // A trial subscriber viewing STANDARD content in aiAvatar, wellaRia or zalreRio sees the
        // alt paywall instead of uploading.
        if ((sharedViewModel.contentScreenType == "STANDARD") && (subsState is SubscriptionData.SubscriptionStatusData) && (subsState.statusType == SubStatusType.TRIAL) && ((screenType == "aiAvatar") || (screenType == "wellaRia") || (screenType == "zalreRio"))
        ) {
            // Inside this branch screenType is already one of the three AI flows, so type always
            // equals screenType; for example, zalreRio gives zalreRio.
            val type = if (screenType == "wellaRia") {
                "wellaRia"
            } else if (screenType == "zalreRio") {
                "zalreRio"
            } else {
                "aiAvatar"
            }
            this@navigateToAiAvatar.openPaywallUploadAlt(
                PaywallData(null, null, type, null, screenType),
                selectedPictures,
                selectedData,
                collection,
                screenType
            )
        } else {
            // Reached by non-trial or null subscriptions, non-STANDARD content and other screen
            // types. The selection data is copied with toList, and the second argument is null.
            this@navigateToAiAvatar.startUpload(
                UploadBaseArg(
                    aiAvatarJson = subsState?.purchaseToken(),
                    invoice = subsState?.invoiceToken(),
                    gender = sharedViewModel.gender,
                    screenType = screenType,
                    selectedStep = sharedViewModel.selectedStep,
                    selectedAgeCategory = sharedViewModel.selectedAgeCategory,
                    ageCategory = sharedViewModel.ageCategory,
                    selectedPictureData = selectedData?.toList(),
                    selectedCollection = collection,
                    selectedPictures = selectedPictures,
                    contentScreenType = sharedViewModel.contentScreenType
                ), null
            )
        }
        return
    }
    if (viewModel.state.value == false) {
        // Any screen type other than wellaRia or zalreRio is reported as aiAvatar.
        val type = if (screenType == "wellaRia") {
            "wellaRia"
        } else if (screenType == "zalreRio") {
            "zalreRio"
        } else {
            "aiAvatar"
        }
        // Uses the same three screen types as the subscriber check above. For any other screen,
        // the type computed above is unused.
        val isAIFlow = (screenType == "aiAvatar") || (screenType == "wellaRia") || (screenType == "zalreRio")
        if (isAIFlow) {
            // TRIAL content opens the regular paywall, and any other content type, STANDARD
            // included, opens the alt paywall; for example, wellaRia with STANDARD calls
            // openPaywallUploadAlt with type wellaRia.
            if (sharedViewModel.contentScreenType == "TRIAL") {
                this@navigateToAiAvatar.openPaywallUpload(
                    PaywallData(null, null, type, null, screenType),
                    selectedPictures,
                    selectedData,
                    collection,
                    screenType
                )
            } else {
                this@navigateToAiAvatar.openPaywallUploadAlt(
                    PaywallData(null, null, type, null, screenType),
                    selectedPictures,
                    selectedData,
                    collection,
                    screenType
                )
            }
        } else {
            // Screens outside the three AI flows always use the galbeRioRoop paywall type.
            this@navigateToAiAvatar.openPaywallUpload(
                PaywallData(null, null, "galbeRioRoop", null, screenType),
                selectedPictures,
                selectedData,
                collection,
                screenType
            )
        }
    }
}
