/*
 * Logs a feedView analytics event carrying the current session id and the user's pro status.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.launch

internal fun HomeViewModel.logFeedViewUxCamEvent() {
    viewModelScope.launch {
        AnalyticsHelper.logEvent(
            "feedView",
            sessionTracker.sessionId(),
            purchase = _uiState.value.isUserPro ?: false,
        )
    }
}
