/*
 * Gives fragments two helpers that collect a flow in the view lifecycle scope and pass each value
 * to a UI callback. Collection pauses when the view lifecycle drops below the given state, resumes
 * when it returns, and ends when the view is destroyed.
 */
package com.elvalia.paywalllib.common.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun Fragment.collectSharedFlow(flow: SharedFlow<Any>, updateUi: (Any) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        flow.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.CREATED,
        ).collectLatest { event ->
            updateUi(event)
        }
    }
}

fun Fragment.collectStateFlow(
    flow: StateFlow<Any>,
    state: Lifecycle.State,
    updateUi: (Any) -> Unit,
) {
    // A StateFlow re-emits its current value on each restart, so updateUi runs again whenever the
    // chosen state is re-entered.
    viewLifecycleOwner.lifecycleScope.launch {
        flow.flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            state,
        ).collectLatest { event ->
            updateUi(event)
        }
    }
}
