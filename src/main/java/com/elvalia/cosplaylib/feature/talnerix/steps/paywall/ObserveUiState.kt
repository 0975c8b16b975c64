/*
 * Collects UI state only while the fragment is at least STARTED, passing each value to the handler
 * that onUiState builds for this fragment.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogStepsYearlyFragment.observeUiState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collectLatest(action = onUiState(this@observeUiState))
    }
}
