/*
 * Marks billing as loading, reads one status from the billing library's status flow, stores
 * whether it is Connected, and clears subscriptions when it is not.
 */
package beauty.makeup.cosmo.app.ui.paywall

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.connection.ConnectionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.result.EmptyObservableValue
import app.result.Loading
import app.result.Success

internal suspend fun PaywallViewModel.initBillingDeferred() {

    _uiState.update {
        it.copy(
            isBillingAvailable = Loading(null)
        )
    }

    // first() suspends until the flow emits once and takes only that status, not later changes.
    val statusFlow = PayBoxInstance.statusFlow.first()

    // Only the Connected status counts as ready. Any other status leaves billing unavailable.
    val isReady = statusFlow is ConnectionState.Connected

    _uiState.update {
        it.copy(
            isBillingAvailable = Success(isReady)
        )
    }

    if (!isReady) {
        _uiState.update {
            it.copy(
                subscriptions = EmptyObservableValue
            )
        }
    }
}
