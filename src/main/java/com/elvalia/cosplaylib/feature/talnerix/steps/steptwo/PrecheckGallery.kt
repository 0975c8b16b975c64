/*
 * Premium subscribers get the loading layout hidden and the gallery configuration request posted
 * with the shared selections; everyone else goes straight to submitSelection.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.payboxlib.PayBoxInstance
import kotlinx.coroutines.flow.first

internal suspend fun StepTwoFragment.precheckGallery() {
    val subState = PayBoxInstance.subscriptionFlow.first()
    if ((subState != null) && subState.isPremium()) {
        binding?.loadingLayout?.hide()
        // The flow is read a second time for the token, with an empty string if it emits null.
        // Saved selections are loaded only for aiAvatar, and other screens pass null.
        viewModel.postGalbeRioConfHelper(
            PayBoxInstance.subscriptionFlow.first()?.invoiceToken() ?: "",
            viewModel.pageSize,
            sharedViewModel.screenType,
            sharedViewModel.gender,
            sharedViewModel.selectedAgeCategory,
            if (sharedViewModel.screenType == "aiAvatar") {
                viewModel.loadSelections(
                    requireContext(),
                    sharedViewModel.selectedStep,
                    sharedViewModel.gender
                )
            } else {
                null
            }
        )
    } else {
        submitSelection()
    }
}
