/*
 * Sends every uiState emission to a new StateCollector for this fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

internal suspend fun StepTwoFragment.observeUiState() {
    viewModel.uiState.collect(
        StateCollector(
            fragment = this,
        )
    )
}
