/*
 * Runs an alchemy operation in three steps: it asks for a signed URL, uploads the request's file
 * to that URL, and polls the operation state to get a result URL. applyAlchemy drives the flow on
 * the IO dispatcher. Each private helper calls one repository, logs what comes back and turns a
 * failure result into a thrown AlchemyError. The upload and the state polling run at the same time
 * inside one coroutineScope, and any AlchemyError raised along the way is caught in one place and
 * returned as AlchemyResult.Failed.
 */
package com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy

import alchemy.signedurl.model.AlchemySignedURLRequest
import alchemy.signedurl.model.AlchemySignedURLResponse
import com.google.gson.Gson
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadImageResult
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.model.AlchemyOperationType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.LogSink
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Alchemy main use case.
 * This use case is responsible for executing alchemy operation.
 */
class AlchemyUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val uploadRepository: UploadImageRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig,
) {

    /**
     * Returns Success only when the signed URL request, the upload and the polling all succeed and
     * polling yields a non-blank first URL. Exceptions other than AlchemyError are not caught here
     * and reach the caller.
     */
    suspend fun applyAlchemy(request: AlchemyUseCaseRequest): AlchemyResult {
        return withContext(Dispatchers.IO) {

            try {
                // The scope makes the launched upload a child coroutine, so the block finishes
                // only after the upload also completes. If the upload throws, the scope cancels
                // the polling and rethrows that error to the catch below.
                coroutineScope {

                //lets get presigned-url
                val signedURLResult = getSignedURLOrError(request)
                // The correlation id and upload URL come back nullable from the signed URL
                // response, so both are checked before the upload and polling that depend on them.
                val correlationId = signedURLResult.data.correlationID
                val uploadURL = signedURLResult.data.uploadUrl

                //validation
                if (correlationId == null) throw AlchemyError.Error("Correlation id is null")
                if (uploadURL == null) throw AlchemyError.Error("Upload url is null")

                //let's upload image with presigned-url
                launch { uploadImageOrError(uploadURL, request) }

                //start fetching state while the upload runs.
                val stateFetchResult = fetchStateOrError(correlationId, request)

                // Only the first signed URL is used. A null list, an empty list or a blank first
                // entry all end in the "Alchemy url is empty." error.
                val successUrl = stateFetchResult.signedUrls?.firstOrNull()

                if (successUrl.isNullOrBlank()) {
                    throw AlchemyError.Error("Alchemy url is empty.")
                }

                //everything is fine.
                //return alchemy url.
                AlchemyResult.Success(
                    resultUrl = successUrl,
                )
                }
            } catch (error: AlchemyError) {
                // Each AlchemyError is logged once here, whichever step raised it, and is then
                // wrapped as the failed result instead of being rethrown.
                logger.log(LogMessage.ErrorMessage(error))
                AlchemyResult.Failed(
                    error = error
                )
            }
        }
    }

    private suspend fun fetchStateOrError(
        correlationId: String,
        request: AlchemyUseCaseRequest
    ): StateFetchResult.Success<Any> {

        // The poll count and the interval in milliseconds come from config.pollingConfig.
        // RemoteOnly is passed to the state repository as the fetch option.
        val pollingOptions =
            StateFetchOptions.RemoteOnly(pollingCount = config.pollingConfig.repeatCount, pollingInterval = config.pollingConfig.repeatIntervalInMillis)

        val stateFetchRequest = StateFetchRepositoryRequest(
            operationType = request.operationType,
            correlationId = correlationId,
            stateName = request.stateName,
            appId = request.appID,
            appPlatform = request.appPlatform,
            stateFetchOptions = pollingOptions,
            responseType = Any::class.java,
        )
        // The response type is Any, so the payload is not parsed further here. The caller reads
        // only signedUrls from the result.
        val stateFetchResult = stateFetchRepository.fetchState(stateFetchRequest)

        //stateFetchResult logging.
        logger.log(LogMessage.InfoMessage("Fetch state result: $stateFetchResult"))
        // A Failure becomes a generic AlchemyError.Error that carries the repository's message. On
        // Success nothing happens, and the result is smart-cast to the declared return type.
        when (stateFetchResult) {
            is StateFetchResult.Failure -> {
                throw AlchemyError.Error(
                    message = stateFetchResult.error.message
                )
            }
            is StateFetchResult.Success -> {
                //everything is fine. So, we can return.
            }
        }
        return stateFetchResult
    }

    private suspend fun getSignedURLOrError(request: AlchemyUseCaseRequest): SignedURLResult.Success<AlchemySignedURLResponse> {

        // The when is used as an expression, so it must be exhaustive. With DepthMap as its only
        // branch, adding another AlchemyOperationType value requires a new branch here before the
        // code compiles.
        val requestBody = when (request.alchemyType) {
            AlchemyOperationType.DepthMap -> {
                val signedURLRequestHeader = AlchemySignedURLRequest(
                    fileKey = request.fileKey,
                    appId = request.appID,
                    appPlatform = request.appPlatform,
                    invoiceToken = request.invoiceToken,
                    operationType = request.operationType,
                    alchemyType = request.alchemyType.type
                )
                // The request model is serialized with Gson into a JSON body using the UTF-8 JSON
                // media type.
                Gson().toJson(signedURLRequestHeader).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            }
        }

        //get presigned-url for depthmap estimation.
        val signedURLRequest = com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRequest(
            operationType = request.operationType,
            requestBody = requestBody,
            responseType = AlchemySignedURLResponse::class.java,
        )
        val signedURLResult = signedURLRepository.getSignedUrl(signedURLRequest)

        //signedURLResult logging.
        logger.log(LogMessage.InfoMessage("signed url result: $signedURLResult"))

        when (signedURLResult) {
            is SignedURLResult.Failed -> {
                // Each SignedURLError subtype maps to its matching AlchemyError, so callers can
                // tell country restriction, excessive use and auth failures apart. AuthError also
                // passes its type through.
                when (val signedURLRequestError = signedURLResult.error) {
                    is SignedURLError.UnknownError -> {
                        throw AlchemyError.Error(
                            message = signedURLRequestError.message
                        )
                    }
                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw AlchemyError.CountryRestrictionError(
                            message = signedURLRequestError.message
                        )
                    }
                    is SignedURLError.ExcessiveUseException -> {
                        throw AlchemyError.ExcessiveUseError(message = signedURLRequestError.message)
                    }
                    is SignedURLError.AuthError -> {
                        throw AlchemyError.AuthError(
                            message = signedURLRequestError.message,
                            authErrorType = signedURLRequestError.type
                        )
                    }
                }
            }
            is SignedURLResult.Success -> {
                //everything is fine. So, we can return.
            }
        }

        // This point is reached only on Success, because every Failed branch throws. That lets the
        // result be returned as SignedURLResult.Success.
        return signedURLResult
    }

    /**
     * The caller launches this and ignores the returned value. Only a thrown error matters,
     * because it fails the enclosing scope.
     */
    private suspend fun uploadImageOrError(
        uploadURL: String,
        request: AlchemyUseCaseRequest
    ): UploadImageResult.UploadImageSuccess {
        val uploadImageRequest = UploadImageRequest(
            operationType = request.operationType,
            file = request.file,
            url = uploadURL
        )
        val uploadImageResult = uploadRepository.uploadImage(uploadImageRequest)

        //uploadImageResult logging.
        logger.log(LogMessage.InfoMessage("Upload image result: $uploadImageResult"))
        when (uploadImageResult) {
            is UploadImageResult.UploadFailure -> {
                // UploadError.Error becomes a generic AlchemyError.Error, while
                // ExcessiveUseException keeps its own AlchemyError type.
                when (val uploadRequestError = uploadImageResult.error) {
                    is UploadError.Error -> {
                        throw AlchemyError.Error(message = uploadRequestError.message)
                    }
                    is UploadError.ExcessiveUseException -> {
                        throw AlchemyError.ExcessiveUseError(message = uploadRequestError.message)
                    }
                }
            }
            is UploadImageResult.UploadImageSuccess -> {
                //everything is fine. So, we can return.
            }
        }
        // Only a successful upload gets here, since both failure branches throw.
        return uploadImageResult
    }
}
