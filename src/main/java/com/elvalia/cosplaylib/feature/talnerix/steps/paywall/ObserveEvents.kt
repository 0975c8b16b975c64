/*
 * Sends purchase events to handleBaseEvent only while at least STARTED; collectLatest cancels a
 * handler still suspended when a newer event arrives.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.paywall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogStepsYearlyFragment.observeEvents() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.purchaseEvent.collectLatest {
            handleBaseEvent(event = it)
        }
    }
}
