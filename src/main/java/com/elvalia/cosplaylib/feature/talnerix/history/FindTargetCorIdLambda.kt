package com.elvalia.cosplaylib.feature.talnerix.history

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

    /**
     * Searches through the historical records on background IO thread to find and
     * navigate to the item with the [targetCorId].
     */
    internal class FindTargetCorIdLambda(
        private val fragment: HistoryFragment,
        private val targetCorId: Ref.ObjectRef<String?>
    ) {
        /**
         * Looks up the photo history and then the video history for the entry with
         * [targetCorId], re-checks its upload and hands the result to the main thread.
         */
        suspend fun invoke() {
            val photos = withContext(Dispatchers.IO) { fragment.viewModel.repository.getAllResultsFlow() }.first()
            // Photos are searched from the end of the list, so the last matching entry wins.
            // Videos below take the first match.
            val targetPhoto = photos?.reversed()?.firstOrNull { it.correlation_id == targetCorId.element }
            targetPhoto?.let { entity ->
                val resultData = fragment.viewModel.checkProcess.getResultUiData(entity.uploadArgument, entity.correlation_id ?: "")
                // Navigation touches the fragment, so it switches to the main dispatcher after the
                // upload check.
                withContext(Dispatchers.Main) {
                    fragment.navigateToPhotoResult(entity, resultData)
                }
            }
            // The video list is searched even when a photo matched, so one ID can trigger both
            // navigations.
            val videos = withContext(Dispatchers.IO) { fragment.viewModel.repository.getAllVideoResultsFlow() }.first()
            val targetVideo = videos?.firstOrNull { it.correlation_id == targetCorId.element }
            targetVideo?.let { entity ->
                val resultData = fragment.viewModel.checkProcess.getResultUiData(entity.uploadArgument, entity.correlation_id ?: "")
                withContext(Dispatchers.Main) {
                    ShareResultNavigation(entity, fragment, resultData).invoke()
                }
            }
        }
    }
