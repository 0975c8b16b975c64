package beauty.makeup.cosmo.app.ui.paywall

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.connection.a_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.result.EmptyObservableValue
import app.result.Loading
import app.result.Success

internal suspend fun PaywallViewModel.initBillingDeferred() {

    uiState.update {
        it.copy(
            billingState = Loading(null)
        )
    }

    // Only the first emitted status is read. Later connection changes are not observed here.
    val statusFlow = PayBoxInstance.a().first()

    // Only the a_3 status counts as ready. Any other status leaves billing unavailable.
    val isReady = statusFlow is a_2.a_3

    uiState.update {
        it.copy(
            billingState = Success(isReady)
        )
    }

    if (!isReady) {
        uiState.update {
            it.copy(
                subscriptionsState = EmptyObservableValue
            )
        }
    }
}
