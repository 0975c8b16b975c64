package com.elvalia.aifilterslib.operations.animatediff.usecase.generate

import analytics.signedurl.logSignUrlFinished
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error.GenerateAnimateDiffError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.cancellation.CancellationException

class GenerateAnimateDiffUseCase {



    fun generate(
        useCaseRequest: GenerateAnimateDiffUseCaseRequest
    ): Flow<GenerateAnimateDiffResult> = flow {

        emit(
            value = GenerateAnimateDiffResult.Empty
        )

        val result: GenerateAnimateDiffResult = try {
            val signedUrlResult = getSignedURLOrError(
                useCaseRequest
            )

            // Any result other than Success makes this cast throw, and the generic handler below
            // reports it as Failed.
            val signedURLUseCaseResponse = (signedUrlResult as SignedURLResult.Success<SignedURLUseCaseResponse>).data

            signedURLUseCaseResponse.run {

                // The checks run in order, so only the first missing field is logged and thrown.
                // Each has its own log code.
                if (uploadUrls == null) {
                    logSignUrlFinished("uurlnull", null)
                    throw GenerateAnimateDiffError.Error("Upload urls can not be null")
                }
                if (completedUrl == null) {
                    logSignUrlFinished("curlnull", null)
                    throw GenerateAnimateDiffError.Error("Completed url can not be null")
                }
                if (correlationId == null) {
                    logSignUrlFinished("corridnull", null)
                    throw GenerateAnimateDiffError.Error("Correlation ID can not be null")
                }

                // This cannot throw because null was rejected above. Items are numbered from 1, so
                // three URLs log items 1, 2 and 3.
                uploadUrls!!.forEachIndexed { index, urlItem ->

                    AiDebugLogger.info("Generation is continuing: Item ${index + 1} is uploading...")
                }

                AiDebugLogger.info("Generation is continuing: Completing with final json file...")

                AiDebugLogger.info("Generation is completed! Correlation ID : $correlationId")
                GenerateAnimateDiffResult.Success(correlationId!!)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: GenerateAnimateDiffError) {
            GenerateAnimateDiffResult.Failed(e)
        } catch (e: Exception) {
            // Other exceptions are wrapped so that Failed always carries a
            // GenerateAnimateDiffError.
            GenerateAnimateDiffResult.Failed(GenerateAnimateDiffError.Error(e.message))
        }
        emit(result)
    }
}
