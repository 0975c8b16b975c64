/*
 * Dispatches a click by kind: 0 treats the target as the paywall dialog binding and turns its
 * switch on, and any other value treats it as an EnhancementFragment and cancels processing. A
 * target of the wrong type for its kind throws a ClassCastException.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import android.view.View
import com.elvalia.cosplaylib.databinding.FragmentPaywallStepsDialogBinding
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementUiState
import eraser.util.toKey
import net.elvalia.analyticslib.eventbox.EventBoxFacade

class PaywallStepsClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) = when (kind) {
        0 -> checkSwitch(target as FragmentPaywallStepsDialogBinding)
        else -> (target as EnhancementFragment).cancelProcessing()
    }

    private fun checkSwitch(target: FragmentPaywallStepsDialogBinding) {
        target.customSwitch.setChecked(true)
    }

    private fun EnhancementFragment.cancelProcessing() {
        val enhancementViewModel = enhancementViewModel
        val enhancementType = enhancementViewModel.getCurrentViewState().selectedEnhancementType
        EventBoxFacade.trackEvent(
            "processingCancelClick",
            "module" to "enhance",
            "item" to enhancementType.toKey(),
        )

        // After logging, any running job is cancelled before startEnhancement is called again with
        // lastType, and the process state is then forced to Success.
        val enhancementViewModel1 = this.enhancementViewModel
        val enhancementJob = enhancementViewModel1.enhancementJob
        enhancementJob?.cancel()

        enhancementViewModel1.startEnhancement(enhancementViewModel1.lastType)
        enhancementViewModel1.mutableProcessState.value =
            EnhancementUiState.Success
    }
}
