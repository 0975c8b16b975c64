/*
 * Checks each locally stored generation against the remote source. invoke loads the local items
 * for the request, fetches each item's remote state one at a time and logs the outcome.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generations

import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import kotlinx.coroutines.CoroutineScope
import logging.LogMessage
import model.GenerationItem

class GenerationsFetchAction(
    private val useCase: AnimateDiffGenerationsUseCase,
    private val request: GenerationsRequest
) {

    suspend fun invoke(coroutineScope: CoroutineScope) {

        // With an empty list the loop below is skipped, and only the count is logged.
        val localItems: List<GenerationItem> = useCase.getLocalGenerations(request)

        LogMessage.InfoMessage("Fetched current generations from local : ${localItems.size}")

        for (item in localItems) {
            LogMessage.InfoMessage("Will fetch from remote data source to check generation state")

            val remoteResult: StateFetchResult = useCase.fetchGenerationStateFromRemote(item)

            // A failure is only logged and the loop continues, so one bad item does not stop the
            // rest.
            if (remoteResult is StateFetchResult.Failure) {
                LogMessage.InfoMessage("Failed while fetching AnimateDiff generations from remote ${remoteResult.error.message}")
            }

            // A result that is neither Failure nor Success falls through both checks and logs
            // nothing.
            if (remoteResult is StateFetchResult.Success) {
                LogMessage.InfoMessage("Fetched Successfully! Will be persist into database. ${remoteResult.data.correlationId}")
            }
        }
    }
}
