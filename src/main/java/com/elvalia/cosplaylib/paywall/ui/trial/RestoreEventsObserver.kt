package com.elvalia.cosplaylib.paywall.ui.trial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import paywallevent.PaywallPurchaseEvent
import kotlinx.coroutines.flow.collectLatest

/**
 * Handles restore results. RestoreLoading locks the controls. A successful RestoreResult closes
 * with the result, and an unsuccessful one unlocks the controls again.
 */
class RestoreEventsObserver(private val fragment: PaywallDialogFragment) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.restoreStateFlow.collectLatest {
                when (it) {
                    PaywallPurchaseEvent.Idle -> {
                    }

                    PaywallPurchaseEvent.RestoreLoading -> {
                        fragment.disableControls()
                    }

                    is PaywallPurchaseEvent.RestoreResult -> {
                        if (it.isSuccessful) {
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
