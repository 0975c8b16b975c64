package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.flow.first

internal suspend fun HomeViewModel.trackFeedView() {
    // The current value of rewardedFilterUsedFlow is read once, and the two calls after it run
    // right afterwards. A null filter is logged as "hairBeard".
    userRepository.rewardedFilterUsedFlow.first().let { rewardedFilterUsed ->
        analytics.logEvent(
            "feedView",
            "configPull" to AnalyticsHelper.sessionStarted,
            "homeType" to (rewardedFilterUsed ?: "hairBeard")
        )
    }
    AnalyticsHelper.tagScreenName("HomeVc")
    logFeedViewUxCamEvent()
}
