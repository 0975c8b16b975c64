/*
 * Collects UI state only while STARTED, cancelling below it and restarting on return.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun StepTwoFragment.observeUiStateWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeUiState()
    }
}
