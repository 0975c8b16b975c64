/*
 * Runs observeCompleteState only while the fragment is at least STARTED, restarting it with a
 * fresh collector after each stop.
 */
package com.elvalia.cosplaylib.feature.talnerix.steps.steptwo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun StepTwoFragment.observeCompleteStateWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        observeCompleteState()
    }
}
