package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.flow.collectLatest

internal suspend fun HomeViewModel.trackFeedView1() {
    // collectLatest suspends until rewardedFilterUsedFlow completes, so the two calls after it run
    // only then. A null filter is logged as "hairBeard".
    userRepository.rewardedFilterUsedFlow.collectLatest { rewardedFilterUsed ->
        analytics.logEvent(
            "feedView",
            "configPull" to AnalyticsHelper.sessionStarted,
            "homeType" to (rewardedFilterUsed ?: "hairBeard")
        )
    }
    AnalyticsHelper.tagScreenName("HomeVc")
    logFeedViewUxCamEvent()
}
