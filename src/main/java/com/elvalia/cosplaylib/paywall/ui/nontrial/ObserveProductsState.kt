/*
 * Runs collectProductsState in the view's lifecycle scope only while the view is STARTED,
 * restarting it on each return to STARTED.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

internal fun PaywallDialogResubscribeYearlyFragment.observeProductsState() {
    viewLifecycleOwner.lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectProductsState()
        }
    }
}
