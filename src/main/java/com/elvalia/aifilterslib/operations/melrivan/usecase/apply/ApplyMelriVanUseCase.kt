/*
 * Turns a GenerationUiState into an ApplyEffectRequest, applies the effect, then fetches the
 * matching state and merges both into one ApplyMelriVanResult. The helpers return only Success
 * values and report other outcomes by throwing, so the single catch in applyMelriVan decides what
 * becomes Failed. The image ID comes from the apply step and the URL from the state fetch.
 */
package com.elvalia.aifilterslib.operations.melrivan.usecase.apply

import applyeffect.ApplyEffectRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.melrivan.datasource.remote.applyeffect.ApplyEffectResponse
import com.elvalia.aifilterslib.operations.melrivan.usecase.apply.error.ApplyMelriVanError
import kotlinx.coroutines.coroutineScope
import logging.LogMessage
import statefetch.StateFetchRequest

class ApplyMelriVanUseCase {

    /**
     * Only an ApplyMelriVanError thrown inside is turned into Failed; any other exception reaches
     * the caller.
     */
    suspend fun applyMelriVan(request: GenerationUiState): ApplyMelriVanResult = coroutineScope {
        try {
            // The request passes through four conversions in turn, and the correlation ID is
            // checked only on the final form.
            val applyRequest: ApplyEffectRequest =
                request.toRepositoryRequest().toApplyRepositoryRequest().toDataSourceRequest()
                    .toApplyEffectRequest()

            // A null ID and an empty ID both return Failed before any remote step runs.
            if (applyRequest.correlationId.isNullOrEmpty()) {
                return@coroutineScope ApplyMelriVanResult.Failed(
                    ApplyMelriVanError.Error(
                        message = "Processing data is empty."
                    )
                )
            }

            // This runs before the state fetch, so if it throws, no state is fetched.
            val applyEffectResult = applyEffectInternallyOrError()

            val stateFetchResult = fetchStateOrError(request, applyRequest)

            // If urls is null or an empty list, appliedEffectUrl becomes "" and the result is
            // still Success.
            ApplyMelriVanResult.Success(
                appliedEffectUrl = stateFetchResult.urls?.firstOrNull() ?: "",
                imageId = applyEffectResult.imageId
            )
        } catch (e: ApplyMelriVanError) {
            // Errors thrown into this catch are logged, but the empty-ID Failed above returns
            // without logging.
            LogMessage.ErrorMessage(e)
            ApplyMelriVanResult.Failed(e)
        }
    }

    private suspend fun applyEffectInternallyOrError(): ApplyEffectResponse.Success {
        LogMessage.InfoMessage("Applying Effect...")

        return when (val applyEffectOp = responseOpsApplyEffect()) {
            is ApplyEffectResponse.Success -> {
                return applyEffectOp
            }
            is ApplyEffectResponse.Failure -> {
                // The Failure's error is thrown as it is, and it becomes Failed only if it is an
                // ApplyMelriVanError.
                throw applyEffectOp.error
            }
        }
    }

    private suspend fun fetchStateOrError(
        request: GenerationUiState,
        applyRequest: ApplyEffectRequest
    ): StateFetchResult.Success {
        // Only null is checked here; applyMelriVan has already rejected empty IDs.
        if (applyRequest.correlationId == null) {
            throw Exception("correlation ID can not be empty")
        }

        // Selects the state entry that belongs to this request
        val repositoryRequest = { it: StateFetchRequest -> request.uuid == it.correlationId }

        val result = responseOpsStateFetch(repositoryRequest)

        // The whole result is logged, whether it succeeded or not, before its type is checked.
        LogMessage.InfoMessage("Apply Effect Result: $result")

        // A non-Success result is raised as ApplyMelriVanError so it becomes Failed.
        return result as? StateFetchResult.Success
            ?: throw ApplyMelriVanError.Error(message = "State fetch did not succeed.")
    }
}
