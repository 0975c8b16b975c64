/*
 * Forwards each restore event to handleRestoreState, cancelling an earlier handling still
 * suspended.
 */
package com.elvalia.cosplaylib.paywall.ui.nontrial

import kotlinx.coroutines.flow.collectLatest

internal suspend fun PaywallDialogResubscribeYearlyFragment.collectRestoreState() {
    viewModel.restoreStateFlow.collectLatest {
        handleRestoreState(it)
    }
}
