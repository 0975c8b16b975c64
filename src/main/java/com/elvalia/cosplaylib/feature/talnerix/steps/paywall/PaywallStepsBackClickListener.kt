/*
 * Handles taps on a back or cancel control for two different screens, and the action code picks
 * which one. The fragment given to the constructor must match that action, because onClick casts
 * it without checking.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elvalia.cosplaylib.uimodule.extensions.animateClick
import com.elvalia.enhancementlib.EnhancementFragment

/**
 * Action 0 logs the back event and closes the paywall. Any other value hides the booster view on
 * an EnhancementFragment, undoing what PaywallStepsContinueClickListener sets.
 */
class PaywallStepsBackClickListener(
    val fragment: Fragment, val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Throws ClassCastException if action 0 is paired with any other fragment type.
                val proDialogFragment = fragment as PaywallDialogStepsYearlyFragment
                // The back event is logged from the view model's paywall data before the dialog is
                // popped; a null paywallData passes null ref and filter values.
                proDialogFragment.viewModel.paywallRepository.logProBack(
                    proDialogFragment.viewModel.paywallData?.ref,
                    proDialogFragment.viewModel.planType,
                    proDialogFragment.viewModel.paywallData?.filter
                )
                // A null binding skips the click animation, but the dialog is still popped.
                proDialogFragment.binding?.cancelImage?.animateClick(500L)
                proDialogFragment.findNavController().popBackStack()
            }

            else -> {
                val editActivity = fragment as EnhancementFragment
                val enhancementViewModel = editActivity.enhancementViewModel
                // Only the booster flag changes; copy keeps every other field of the current view
                // state.
                enhancementViewModel.mutableViewState.value =
                    enhancementViewModel.getCurrentViewState().copy(shouldShowBoosterViewOnLoading = false)
            }
        }
    }
}
