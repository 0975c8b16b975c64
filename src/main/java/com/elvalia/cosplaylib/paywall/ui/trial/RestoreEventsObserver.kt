package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import events.PaywallPurchaseEvent
import kotlinx.coroutines.flow.collectLatest

/**
 * Handles restore results. Close locks the controls. Toggle(true) closes with the result, and
 * Toggle(false) unlocks the controls again.
 */
class RestoreEventsObserver(private val fragment: PaywallDialogFragment) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.restoreStateFlow.collectLatest {
                when (it) {
                    PaywallPurchaseEvent.Idle -> {
                    }

                    PaywallPurchaseEvent.Close -> {
                        fragment.disableControls()
                    }

                    is PaywallPurchaseEvent.Toggle -> {
                        if (it.enabled) {
                            // Pass Result.
                            fragment.handleArguments()
                        } else {
                            // Handle Controls.
                            PaywallDialogFragment.enableControls(fragment)
                        }
                    }
                }
            }
        }
    }
}
