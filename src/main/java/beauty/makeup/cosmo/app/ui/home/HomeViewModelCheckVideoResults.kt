/*
 * Reads one snapshot of AI video results and, for each one without generation result data, fills
 * an analytics creation event and starts a separate checkResult coroutine.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

internal suspend fun HomeViewModel.checkVideoResults() {
    try {
        // firstOrNull takes only the current list and then stops observing; a null or empty
        // snapshot launches nothing.
        val notProcessedVideos = cosplayResultRepository.observeAiVideoResults().firstOrNull()

        notProcessedVideos?.forEach { video ->
            if (video.zalreRioGenerationResultData == null) {
                val appId = "beauty.makeup.cosmo.app"
                val zalreRioOperationType = "ai-mix-video"
                AnalyticsHelper.fillAiVideoCreationEvent(
                    creationEventProvider,
                    video
                )

                // Each check runs in viewModelScope, so this function returns before the checks
                // finish, and the surrounding try does not catch their failures.
                viewModelScope.launch {
                    checkResult(
                        video,
                        appId,
                        zalreRioOperationType
                    )
                }
            }
        }
    } catch (e: Exception) {
        // Only failures while reading the snapshot or filling events reach here; they are logged,
        // not rethrown.
        ErrorLogger.logThrowable(e)
    }
}
