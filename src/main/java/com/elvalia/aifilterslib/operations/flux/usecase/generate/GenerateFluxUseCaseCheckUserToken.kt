package com.elvalia.aifilterslib.operations.flux.usecase.generate

import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow

/**
 * Emits Idle, then exactly one Success or Failed. Exceptions other than cancellation never escape
 * the flow; non-GenerateFluxError ones are wrapped with their message.
 */
fun GenerateFluxUseCase.checkUserToken(useCaseRequest: GenerateFluxRequest) =
    flow<GenerateFluxResult> {
        try {
            emit(GenerateFluxResult.Idle)

            val signedURLResponse = getSignedURLOrError(
                request = useCaseRequest,
                shouldLog = false
            )

            // Only the correlation ID is required here; upload URLs are not checked.
            val correlationID = signedURLResponse.data.correlationId
                ?: throw GenerateFluxError.Error("Correlation ID can not be null")

            emit(GenerateFluxResult.Success(correlationID))
        } catch (exception: GenerateFluxError) {
            // Error while checking user token
            emit(GenerateFluxResult.Failed(exception))
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Error while checking user token
            emit(GenerateFluxResult.Failed(GenerateFluxError.Error(exception.message)))
        }
    }
