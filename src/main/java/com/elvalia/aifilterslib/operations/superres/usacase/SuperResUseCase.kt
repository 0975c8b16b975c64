/*
 * Runs a super-resolution job on an image through remote services and returns either the result
 * image URL or a typed failure. The Original inner class gets a signed upload URL, uploads the
 * file in a child coroutine and meanwhile polls the job state. The Generated inner class asks the
 * apply-filter endpoint to process an existing image path, then polls state with the returned
 * image ID. In both, helper methods turn each repository failure into a thrown SuperResError. The
 * public method catches that error, logs it and returns SuperResResult.Failed.
 */
package com.elvalia.aifilterslib.operations.superres.usacase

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
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterAPIError
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterRemoteDataSource
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterRequest
import com.elvalia.aifilterslib.operations.superres.datasource.remote.applyfilter.ApplyFilterResult
import com.elvalia.aifilterslib.operations.superres.usacase.error.SuperResError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.LogSink
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import superres.SuperResSignedURLRequest
import superres.SuperResSignedURLResponse

/**
 * Holds the data sources, repositories, logger and config that both inner classes read through
 * their outer instance; polling count and interval come from config.pollingConfig.
 */
class SuperResUseCase(
    private val applyFilterRemoteDataSource: ApplyFilterRemoteDataSource,
    private val signedURLRepository: SignedURLRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val uploadRepository: UploadImageRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig
) {

    /**
     * Handles an image that must first be uploaded; the signed-URL response provides both the
     * upload URL and the correlation ID that state polling is keyed on.
     */
    inner class Original {

        /**
         * Steps run in a fixed order: the signed URL must arrive before the upload can start or
         * polling can be keyed. The launched upload then overlaps with polling, and the whole
         * block runs on Dispatchers.IO.
         */
        suspend fun applySuperRes(request: SuperResInput.FromOriginalImage): SuperResResult = withContext(Dispatchers.IO) {
            // coroutineScope makes the launched upload a child: the scope does not return until
            // the upload finishes, and a SuperResError thrown by the upload cancels polling and is
            // rethrown here, so the catch below still sees it.
            try { coroutineScope {
                val signedURLResult = getSignedURLOrError(request)
                val correlationId = signedURLResult.data.correlationId
                val uploadURL = signedURLResult.data.uploadUrl

                // Both IDs are nullable in the response; each is checked before use so that a
                // missing value becomes a SuperResError rather than a failure deeper in the upload
                // or polling code.
                if (correlationId == null) {
                    throw SuperResError.Error("Correlation id is null")
                }

                if (uploadURL == null) {
                    throw SuperResError.Error("Upload url is null")
                }

                // Upload runs concurrently while the state is being polled.
                launch {
                    // A failed upload throws from inside this child coroutine, not from the line
                    // where it is launched.
                    uploadImageOrError(uploadURL, request)
                }

                val stateFetchResult = fetchStateOrError(correlationId, request)
                // Only the first signed URL is used; a null list and an empty list both give null
                // here.
                val superResizedUrl = stateFetchResult.signedUrls?.firstOrNull()

                // isNullOrBlank rejects null, "" and whitespace-only strings such as "  ", so
                // Success always carries a non-blank URL.
                if (superResizedUrl.isNullOrBlank()) {
                    throw SuperResError.Error("SuperRes url is empty.")
                }

                SuperResResult.Success(superResizedUrl)
            } } catch (error: SuperResError) {
                // Only SuperResError is turned into Failed; any other exception, including
                // coroutine cancellation, passes to the caller.
                logger.log(LogMessage.ErrorMessage(error))
                SuperResResult.Failed(error)
            }
        }

        /**
         * Serializes the request fields to a JSON body with Gson and passes
         * SuperResSignedURLResponse as the class the repository should parse the response into.
         * Returns the Success as is, or throws a SuperResError that matches the failure type: auth
         * errors keep their authErrorType, and country restriction and excessive use get their own
         * SuperResError types.
         */
        private suspend fun getSignedURLOrError(request: SuperResInput.FromOriginalImage): SignedURLResult.Success<SuperResSignedURLResponse> {
            val signedUrlRequestBodyRequest = SuperResSignedURLRequest(
                fileKey = request.fileKey,
                appId = request.appID,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                invoiceToken = request.invoiceToken
            )

            val signedURLRequest = SignedURLRequest(
                operationType = request.operationType,
                responseType = SuperResSignedURLResponse::class.java,
                requestBody = Gson().toJson(signedUrlRequestBodyRequest)
                    .toRequestBody("application/json; charset=utf-8".toMediaType()),
            )
            val signedUrlRequestResult = signedURLRepository.getSignedUrl(signedURLRequest)
            // The whole result, success or failure, goes to the info log before it is examined.
            logger.log(LogMessage.InfoMessage("signed url result: $signedUrlRequestResult"))
            val signedUrlData = when (signedUrlRequestResult) {
                is SignedURLResult.Failed -> {
                    when (val error = signedUrlRequestResult.error) {
                        is SignedURLError.AuthError -> throw SuperResError.AuthError(
                            message = error.message,
                            authErrorType = error.type
                        )

                        is SignedURLError.ExcessiveUseException -> throw SuperResError.ExcessiveUseError(
                            message = error.message
                        )

                        is SignedURLError.UnknownError -> throw SuperResError.Error(error.message)
                        is SignedURLError.UploadCountryRestrictionError -> throw SuperResError.CountryRestrictionError(error.message)
                    }
                }

                is SignedURLResult.Success -> {
                    signedUrlRequestResult
                }
            }

            return signedUrlData
        }

        /**
         * Sends request.file to the signed upload URL; an upload error becomes either a generic
         * SuperResError.Error or ExcessiveUseError, and success is returned unchanged.
         */
        private suspend fun uploadImageOrError(
            uploadUrl: String,
            request: SuperResInput.FromOriginalImage
        ): UploadImageResult.UploadImageSuccess {
            val uploadImageRequest = UploadImageRequest(
                file = request.file,
                operationType = request.operationType,
                url = uploadUrl
            )

            val uploadImageResultRequest = uploadRepository.uploadImage(uploadImageRequest)
            logger.log(LogMessage.InfoMessage("Upload image result: $uploadImageResultRequest"))

            return when (uploadImageResultRequest) {
                is UploadImageResult.UploadFailure -> {
                    when (val error = uploadImageResultRequest.error) {
                        is UploadError.Error -> throw SuperResError.Error(error.message)
                        is UploadError.ExcessiveUseException -> throw SuperResError.ExcessiveUseError(error.message)
                    }
                }

                is UploadImageResult.UploadImageSuccess -> {
                    uploadImageResultRequest
                }
            }
        }

        /**
         * Polls the remote state named by request.stateName for this correlation ID, using
         * RemoteOnly options with the count and interval taken straight from config.pollingConfig.
         * The response type is Any because only signedUrls is read from the result.
         */
        private suspend fun fetchStateOrError(
            correlationId: String,
            request: SuperResInput.FromOriginalImage
        ): StateFetchResult.Success<Any> {
            val requestThatStateFetchUseCase = StateFetchRepositoryRequest(
                appId = request.appID,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                correlationId = correlationId,
                stateName = request.stateName,
                responseType = Any::class.java,
                stateFetchOptions = StateFetchOptions.RemoteOnly(
                    pollingCount = config.pollingConfig.repeatCount,
                    pollingInterval = config.pollingConfig.repeatIntervalInMillis
                )
            )

            val stateFetchRequestResult =
                stateFetchRepository.fetchState(requestThatStateFetchUseCase)
            logger.log(LogMessage.InfoMessage("Fetch state result: $stateFetchRequestResult"))

            // Every state-fetch failure becomes a generic SuperResError.Error that keeps only the
            // message.
            return when (stateFetchRequestResult) {
                is StateFetchResult.Failure -> throw SuperResError.Error(stateFetchRequestResult.error.message)
                is StateFetchResult.Success -> stateFetchRequestResult
            }
        }
    }

    /**
     * Handles an image the service already holds: nothing is uploaded, and the correlation ID
     * comes from the caller's input instead of a signed-URL call.
     */
    inner class Generated {

        /**
         * The two calls run one after the other, so no child scope is needed. The URL checks and
         * error handling match Original.applySuperRes.
         */
        suspend fun applySuperRes(request: SuperResInput.FromGeneratedImage): SuperResResult = withContext(Dispatchers.IO) {
            try {
                val applyToImageResult = applyFilterOrError(request)
                // The imageID returned by the apply-filter call becomes the key that polling uses
                // to find the generated result.
                val stateFetchResult = fetchStateOrError(applyToImageResult.imageID, request)
                val superResizedUrl = stateFetchResult.signedUrls?.firstOrNull()

                if (superResizedUrl.isNullOrBlank()) {
                    throw SuperResError.Error("SuperRes url is empty.")
                }

                SuperResResult.Success(superResizedUrl)
            } catch (error: SuperResError) {
                logger.log(LogMessage.ErrorMessage(error))
                SuperResResult.Failed(error)
            }
        }

        /**
         * Calls the apply-filter endpoint with the caller's correlation ID and image path; both
         * error types are mapped using asFullMessage rather than a plain message.
         */
        private suspend fun applyFilterOrError(
            request: SuperResInput.FromGeneratedImage
        ): ApplyFilterResult.Success {
            val apply = applyFilterRemoteDataSource.applyFilter(
                ApplyFilterRequest(
                    appId = request.appID,
                    appPlatform = request.appPlatform,
                    correlationId = request.correlationID,
                    invoiceToken = request.invoiceToken,
                    operationType = request.operationType,
                    imagePath = request.imagePath
                )
            )

            return when (apply) {
                is ApplyFilterResult.Failed -> {
                    when (val error = apply.error) {
                        is ApplyFilterAPIError.Error -> throw SuperResError.Error(error.asFullMessage())
                        is ApplyFilterAPIError.ExcessiveUseError -> throw SuperResError.ExcessiveUseError(error.asFullMessage())
                    }
                }
                is ApplyFilterResult.Success -> apply
            }
        }

        /**
         * The parameter named correlationId actually receives the image ID from
         * applyFilterOrError.
         */
        private suspend fun fetchStateOrError(
            correlationId: String,
            request: SuperResInput.FromGeneratedImage
        ): StateFetchResult.Success<Any> {
            val fetchStateRequest =
                StateFetchRepositoryRequest(
                    appId = request.appID,
                    appPlatform = request.appPlatform,
                    operationType = request.operationType,
                    correlationId = request.correlationID,
                    stateName = request.stateName,
                    responseType = Any::class.java,
                    stateFetchOptions = StateFetchOptions.RemoteOnly(
                        pollingCount = config.pollingConfig.repeatCount,
                        pollingInterval = config.pollingConfig.repeatIntervalInMillis
                    ),
                    imageId = correlationId
                )

            val stateFetchRequestResult =
                stateFetchRepository.fetchState(fetchStateRequest)
            logger.log(LogMessage.InfoMessage("Fetch state result: $stateFetchRequestResult"))

            return when (stateFetchRequestResult) {
                is StateFetchResult.Failure -> throw SuperResError.Error(stateFetchRequestResult.error.message)
                is StateFetchResult.Success -> stateFetchRequestResult
            }
        }
    }
}
