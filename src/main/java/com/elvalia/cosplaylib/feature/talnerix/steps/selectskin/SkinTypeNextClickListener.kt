/*
 * Handles the continue tap on the skin step. It reports the chosen skin from the fragment's
 * uiState to the event provider, then copies the fragment's navigation arguments and that skin id
 * into the activity-shared CosplayViewModel. Last, it asks the fragment's eventListener to move to
 * the next step.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.selectskin

import android.view.View
import androidx.navigation.ActionOnlyNavDirections
import app.res2.ViewIds
import com.elvalia.cosplaylib.uimodule.extensions.preventDoubleClick

class SkinTypeNextClickListener(private val selectSkinTypeFragment: SelectSkinTypeFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // The !! throws if the click arrives without a view.
        v!!.preventDoubleClick(500L)
        selectSkinTypeFragment.viewModel.repository.eventProvider.skinSelected(selectSkinTypeFragment.viewModel.uiState.value)
        selectSkinTypeFragment.sharedViewModel.pendingTitle =
            SelectSkinTypeFragmentArgs.fromBundle(selectSkinTypeFragment.requireArguments()).genderType
        selectSkinTypeFragment.sharedViewModel.name =
            SelectSkinTypeFragmentArgs.fromBundle(selectSkinTypeFragment.requireArguments()).path
        // A missing collection argument falls back to ai_avatar, and a missing usageState falls
        // back to STANDARD. genderType and path are copied unchanged.
        selectSkinTypeFragment.sharedViewModel.key =
            SelectSkinTypeFragmentArgs.fromBundle(
                selectSkinTypeFragment.requireArguments()
            ).collection ?: "ai_avatar"
        selectSkinTypeFragment.sharedViewModel.mode =
            SelectSkinTypeFragmentArgs.fromBundle(
                selectSkinTypeFragment.requireArguments()
            ).usageState ?: "STANDARD"
        selectSkinTypeFragment.sharedViewModel.pendingUrl = selectSkinTypeFragment.viewModel.uiState.value

        // The shared values are written before navigating so the next step can read them. With no
        // eventListener they are still set, but nothing navigates.
        selectSkinTypeFragment.eventListener?.navigateWithDirections(
            ActionOnlyNavDirections(ViewIds.action_selectskin_to_step_two),
            null
        )
    }
}
