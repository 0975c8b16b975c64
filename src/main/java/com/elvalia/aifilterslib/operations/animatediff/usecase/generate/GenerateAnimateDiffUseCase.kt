/*
 * Turns a generation request into a flow that emits Empty first and then one Success carrying the
 * correlation ID, or one Failed wrapping a GenerateAnimateDiffError. generate calls
 * getSignedURLOrError, which requests signed URLs from the repository using the first image's name
 * and a user ID from EventBoxFacade, and throws a mapped error when the request fails. generate
 * then checks that the response's upload URLs, completed URL and correlation ID are not null
 * before using them. Cancellation is rethrown, and every other exception becomes a Failed result.
 */
package com.elvalia.aifilterslib.operations.animatediff.usecase.generate

import analytics.signedurl.logSignUrlFinished
import analytics.signedurl.toStatusName
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.operations.animatediff.usecase.generate.error.GenerateAnimateDiffError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.cancellation.CancellationException
import net.elvalia.analyticslib.eventbox.EventBoxFacade

/**
 * Generate animate diff response
 */
class GenerateAnimateDiffUseCase {



    fun generate(
        useCaseRequest: GenerateAnimateDiffUseCaseRequest
    ): Flow<GenerateAnimateDiffResult> = flow {

        // Empty is emitted before any network work, so a collector gets a first value right away.
        emit(
            value = GenerateAnimateDiffResult.Empty
        )

        val result: GenerateAnimateDiffResult = try {
            val signedUrlResult = getSignedURLOrError(
                useCaseRequest
            )

            // This cast cannot fail, because getSignedURLOrError returns only Success and throws
            // in every other case.
            val signedURLUseCaseResponse = (signedUrlResult as SignedURLResult.Success<SignedURLUseCaseResponse>).data

            signedURLUseCaseResponse.run {

                // The checks run in order, so only the first missing field is reported. Each one
                // logs its own status name before throwing, and the throw is caught by the
                // GenerateAnimateDiffError handler below.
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

                // Each item only logs its one-based position, so three URLs log items 1, 2 and 3.
                uploadUrls!!.forEachIndexed { index, urlItem ->

                    AiDebugLogger.info("Generation is continuing: Item ${index + 1} is uploading...")
                }

                AiDebugLogger.info("Generation is continuing: Completing with final json file...")

                AiDebugLogger.info("Generation is completed! Correlation ID : $correlationId")
                GenerateAnimateDiffResult.Success(correlationId!!)
            }
        } catch (e: CancellationException) {
            // This catch must come before the generic Exception catch, or cancellation would be
            // turned into a Failed result.
            throw e
        } catch (e: GenerateAnimateDiffError) {
            GenerateAnimateDiffResult.Failed(e)
        } catch (e: Exception) {
            // Any other exception keeps only its message, wrapped as a generic Error.
            GenerateAnimateDiffResult.Failed(GenerateAnimateDiffError.Error(e.message))
        }
        emit(result)
    }

    suspend fun getSignedURLOrError(
        generateAnimateDiffUseCaseRequest: GenerateAnimateDiffUseCaseRequest,
    ): SignedURLResult.Success<SignedURLUseCaseResponse> {
        // An empty imageList makes first() throw, and generate turns that into a Failed result.
        val fileName = generateAnimateDiffUseCaseRequest.imageList.first().name

        // Suspends until the user ID flow emits once, then stops collecting.
        val userId = EventBoxFacade.getUserId().first()

        val signedUrlResult: SignedURLResult<SignedURLUseCaseResponse> = generateAnimateDiffUseCaseRequest
            .getSignedUrlRequest(
                fileName = fileName,
                userId = userId
            )
            .let {
                dataSourceContext.repository.getSignedURL(it)
            }

        // The status is logged for both success and failure, before the result is checked.
        logSignUrlFinished(
            signedUrlResult.toStatusName(),
            null,
        )

        return when (signedUrlResult) {
            // Map the signed URL failure onto the matching generate error and throw it
            is SignedURLResult.Failed -> throw when (val error = signedUrlResult.error) {
                is SignedURLError.UnknownError -> GenerateAnimateDiffError.Error(error.message)
                is SignedURLError.UploadCountryRestrictionError -> GenerateAnimateDiffError.CountryRestrictionError(error.message)
                is SignedURLError.ExcessiveUseException -> GenerateAnimateDiffError.ExcessiveUseError(error.message)
                is SignedURLError.AuthError -> GenerateAnimateDiffError.AuthError(error.message, error.type)
            }
            is SignedURLResult.Success -> signedUrlResult
        }
    }
}
