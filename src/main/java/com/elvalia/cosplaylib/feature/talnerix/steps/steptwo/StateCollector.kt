/*
 * Turns each non-success UI state into a one-shot action: hide the loading layout, then set
 * uiState back to StepTwoStateSuccess, whose branch does nothing. A restart that replays the
 * current value therefore repeats nothing. Empty, Failed and Loading then call submitSelection.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import com.elvalia.cosplaylib.uimodule.extensions.hide
import kotlinx.coroutines.flow.FlowCollector

class StateCollector(
    private val fragment: StepTwoFragment,
) : FlowCollector<StepTwoState> {
    override suspend fun emit(value: StepTwoState) {
        when (value) {
            is StepTwoStateEmpty -> {
                fragment.binding?.loadingLayout?.hide()
                fragment.viewModel.uiState.value = StepTwoStateSuccess
                fragment.submitSelection()
            }

            is StepTwoStateFailed -> {
                fragment.binding?.loadingLayout?.hide()
                fragment.viewModel.uiState.value = StepTwoStateSuccess
                fragment.submitSelection()
            }

            is StepTwoStateIdle -> {
                fragment.binding?.loadingLayout?.hide()
                // Idle is the only branch that shows the daily-exceeded message instead of
                // submitting.
                fragment.showDailyExceeded()
                fragment.viewModel.uiState.value = StepTwoStateSuccess
            }

            is StepTwoStateLoading -> {
                fragment.binding?.loadingLayout?.hide()
                fragment.viewModel.uiState.value = StepTwoStateSuccess
                fragment.submitSelection()
            }

            is StepTwoStateSuccess -> {
            }
        }
    }
}
