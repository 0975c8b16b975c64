package beauty.makeup.cosmo.app.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun HomeViewModel.navigateToGooglePlay() {
    viewModelScope.launch {
        // Cancelling during this half-second wait leaves the rewarded filter unmarked.
        delay(timeMillis = 500L)
        // Back from the store with the reward: the free-use dialog follows.
        _uiState.update { it.copy(activeDialog = HomeRewardState.FreeUsingState.INSTANCE) }
        userRepository.setRewardedFilterUsed()
    }
}
