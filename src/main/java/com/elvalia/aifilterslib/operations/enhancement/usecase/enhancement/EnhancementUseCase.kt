/*
 * Runs an image enhancement as three remote steps: request a signed upload URL, upload the image
 * to it, and poll a named state until it yields a result URL. applyEnhancement drives these steps
 * on the IO dispatcher. The signed URL response supplies both the correlation id that keys the
 * state poll and the URL the upload targets, so that request must complete first. Each private
 * helper turns its repository's failure result into an EnhancementError subtype and throws it, and
 * applyEnhancement catches any EnhancementError, logs it and returns Failed. The polling count and
 * interval come from the injected config.
 */
package com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement

import com.google.gson.Gson
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRequest
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadImageResult
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError
import enhancement.model.EnhancementSignedURLRequest
import enhancement.model.EnhancementSignedURLResponse
import enhancement.model.EnhancementRequestType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.LogSink
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Keeps no mutable state of its own, so separate applyEnhancement calls share only the injected
 * repositories, logger and config.
 */
class EnhancementUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val uploadRepository: UploadImageRepository,
    private val logger : LogSink,
    private val config: AiFiltersConfig
) {

    /**
     * Returns Success with the first signed URL from the fetched state, or Failed with the
     * EnhancementError that stopped the flow. Exceptions that are not EnhancementError are not
     * caught here and propagate to the caller.
     */
    suspend fun applyEnhancement(request: EnhancementUseCaseRequest): EnhancementResult = withContext(Dispatchers.IO) {

        // coroutineScope gives the upload child and the polling one parent, so an error thrown by
        // the polling also cancels the upload still in flight.
        return@withContext try { coroutineScope {

            val signedURLResult = getSignedURLOrError(request)
            // Both fields can be null in the response, and a missing value ends the flow as Failed
            // before any upload or polling starts.
            val correlationId = signedURLResult.data.correlationId ?: throw EnhancementError.Error("Correlation id is null")
            val uploadUrl = signedURLResult.data.uploadUrl ?: throw EnhancementError.Error("Upload url is null")

            // The upload starts only after a signed URL is issued, and it runs alongside the
            // polling below. coroutineScope still does not return until this child finishes. An
            // EnhancementError thrown here cancels the polling and is rethrown by coroutineScope,
            // so the surrounding catch turns it into Failed.
            launch {
                //we upload image in a separate coroutine, we don't need to wait for the result
                //this will continue to upload in the background
                uploadImageOrError(uploadUrl, request)
            }

            //we fetch the state to get the result
            val stateResult = fetchStateOrError(correlationId, request)
            // Only the first entry is read. A null list, an empty list, or a null or blank first
            // entry all reach the error below.
            val enhancementUrl = stateResult.signedUrls?.firstOrNull()

            if (enhancementUrl.isNullOrBlank()) {
                throw EnhancementError.Error("Enhancement url is empty.")
            }

            // This value is produced by the block, but coroutineScope hands it back only after the
            // upload child has also finished successfully.
            EnhancementResult.Success(enhancementUrl)
        } } catch (error: EnhancementError) {
            // The error is logged before it is wrapped, so a caller that only checks for Failed
            // still leaves a trace in the log.
            logger.log(LogMessage.ErrorMessage(error))
            EnhancementResult.Failed(error)
        }
    }

    /**
     * Serializes the request to JSON, posts it through the signed URL repository, and either
     * returns the Success result or throws the matching EnhancementError.
     */
    private suspend fun getSignedURLOrError(
        request: EnhancementUseCaseRequest
    ): SignedURLResult.Success<EnhancementSignedURLResponse> {

        // The two branches build the same request and differ only in which field receives the
        // enhancement type. A TypeEnhancementType goes into enhancementType, and an
        // UpscaleEnhancementType goes into clipDropUpscale.
        val body = Gson()
            .toJson(
                when (request.enhancementType) {
                    is EnhancementRequestType.TypeEnhancementType -> EnhancementSignedURLRequest(
                        fileKey = request.fileKey,
                        appId = request.appID,
                        appPlatform = request.appPlatform,
                        operationType = request.operationType,
                        enhancementType = request.enhancementType,
                        invoiceToken = request.invoiceToken
                    )

                    is EnhancementRequestType.UpscaleEnhancementType -> EnhancementSignedURLRequest(
                        fileKey = request.fileKey,
                        appId = request.appID,
                        appPlatform = request.appPlatform,
                        operationType = request.operationType,
                        clipDropUpscale = request.enhancementType,
                        invoiceToken = request.invoiceToken
                    )
                }
            )
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // responseType tells the repository which class to deserialize the response body into,
        // which gives the typed data that applyEnhancement reads.
        val signedURLResult =
            signedURLRepository.getSignedUrl(
                SignedURLRequest(
                    operationType = request.operationType,
                    requestBody = body,
                    responseType = EnhancementSignedURLResponse::class.java
                )
            )
        logger.log(LogMessage.InfoMessage("signed url result: $signedURLResult"))

        // Each SignedURLError variant maps to one EnhancementError that keeps its message. An
        // unknown error becomes the generic Error, and an auth error also carries its type.
        when (signedURLResult) {
            is SignedURLResult.Failed -> {
                when (signedURLResult.error) {
                    is SignedURLError.UnknownError -> {
                        throw EnhancementError.Error(signedURLResult.error.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw EnhancementError.CountryRestrictionError(signedURLResult.error.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        throw EnhancementError.ExcessiveUseError(signedURLResult.error.message)
                    }

                    is SignedURLError.AuthError -> {
                        throw EnhancementError.AuthError(
                            message = signedURLResult.error.message,
                            authErrorType = signedURLResult.error.type
                        )
                    }
                }
            }

            is SignedURLResult.Success -> {
                return signedURLResult
            }
        }
    }

    /**
     * Polls the remote state only, using the repeat count and the interval in milliseconds from
     * config.pollingConfig. Because responseType is Any, the state payload is not parsed into a
     * specific model here, and applyEnhancement reads only signedUrls from the Success.
     */
    private suspend fun fetchStateOrError(
        correlationId: String,
        request: EnhancementUseCaseRequest
    ): StateFetchResult.Success<Any> {
        val stateFetchResult =
            stateFetchRepository.fetchState(StateFetchRepositoryRequest(
                    appId = request.appID,
                    appPlatform = request.appPlatform,
                    operationType = request.operationType,
                    correlationId = correlationId,
                    stateName = request.stateName,
                    responseType = Any::class.java,
                    stateFetchOptions = StateFetchOptions.RemoteOnly(pollingCount = config.pollingConfig.repeatCount, pollingInterval = config.pollingConfig.repeatIntervalInMillis)
                )
            )
        logger.log(LogMessage.InfoMessage("Fetch state result: $stateFetchResult"))

        // Every fetch failure becomes the generic Error with the repository's message, so callers
        // cannot tell polling failures apart by type.
        when (stateFetchResult) {
            is StateFetchResult.Failure -> {
                throw EnhancementError.Error(stateFetchResult.error.message)
            }

            is StateFetchResult.Success -> {
                return stateFetchResult
            }
        }
    }

    /**
     * Uploads the request's file to the signed URL. applyEnhancement ignores the returned success
     * value and relies only on whether this function throws.
     */
    private suspend fun uploadImageOrError(
        uploadUrl: String,
        request: EnhancementUseCaseRequest
    ): UploadImageResult.UploadImageSuccess {
        val uploadResult = uploadRepository.uploadImage(
            request = UploadImageRequest(
                operationType = request.operationType,
                file = request.file,
                url = uploadUrl
            )
        )
        logger.log(LogMessage.InfoMessage("Upload image result: $uploadResult"))

        // Excessive use keeps its own error type, and other upload errors become the generic
        // Error. Either one, thrown inside the launched child, decides the overall result even if
        // polling has already produced a URL.
        when (uploadResult) {
            is UploadImageResult.UploadFailure -> {
                when (uploadResult.error) {
                    is UploadError.Error -> {
                        throw EnhancementError.Error(uploadResult.error.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        throw EnhancementError.ExcessiveUseError(uploadResult.error.message)
                    }
                }
            }

            is UploadImageResult.UploadImageSuccess -> {
                return uploadResult
            }
        }
    }


}
