/*
 * Passes each status to handleStatus, with no lifecycle gating, unlike the other observers.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogStepsYearlyFragment.observeStatus() {
    viewModel.status.collectLatest {
        handleStatus(it)
    }
}
