/*
 * Reads one snapshot of the stored AI video results and starts a separate result check for each
 * video whose zalreRioGenerationResultData is still null, recording its creation event first. A
 * null list is skipped.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class CheckVideoResultsCoroutine(
    private val viewModel: GenerationHistoryViewModel
) {
    suspend fun execute(){
        try {
            // Handle video results
            viewModel.cosplayResultRepository.observeAiVideoResults().first().let { videoResults ->
                videoResults?.forEach { videoEntity ->
                    if (videoEntity.zalreRioGenerationResultData == null) {
                        AnalyticsHelper.fillAiVideoCreationEvent(
                            viewModel.creationEventProvider,
                            videoEntity
                        )
                        // Each check runs in its own viewModelScope coroutine, so a slow check
                        // does not hold up the rest, and an exception inside it is not caught by
                        // the surrounding try.
                        viewModel.viewModelScope.launch {
                            CheckResultCoroutine(
                                viewModel = viewModel,
                                resultEntity = videoEntity,
                                appId = "beauty.makeup.cosmo.app",
                                operationType = "ai-mix-video",
                            ).execute()
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            ErrorLogger.logThrowable(exception)
        }
    }
}
