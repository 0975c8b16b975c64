/*
 * Prepares an image for the eraser operation by asking for a signed upload URL, uploading the file
 * to that URL, and then polling a remote state until a ready context comes back. `prepare` runs
 * the three private steps in that fixed order on the IO dispatcher. Each helper returns only on
 * success; otherwise it throws a `PrepareEraserError` mapped from the repository's own error type.
 * `prepare` catches that error, logs it and returns it as a `Failed` result. The correlation id
 * from the signed URL response links the later state fetch to this upload, and it is also saved in
 * the processing repository by a concurrent child coroutine.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.prepare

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
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import eraser.prepare.model.PrepareEraserReadyContext
import eraser.prepare.model.PrepareEraserSignedURLRequest
import eraser.prepare.model.PrepareEraserSignedURLResponse
import processing.ProcessingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.LogSink
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PrepareEraserUseCase(
    private val signedUrlRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val processingRepository: ProcessingRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig,
) {
    /**
     * Returns `Success` only when all three steps succeed and every required field is present. Any
     * `Exception` thrown inside the try block becomes `Failed` instead of leaving this method.
     */
    suspend fun prepare(
        request: PrepareEraserUseCaseRequest
    ): PrepareEraserUseCaseResult = withContext(Dispatchers.IO) {
        try {

            val signedUrlResult = getSignedURLOrError(request)
            val signedUrl = signedUrlResult.data

            // These checks run before any upload or processing record is made, so a partial signed
            // URL response causes no side effects. After the checks, `uploadUrl` and `imageId` are
            // smart-cast and can be passed below as non-null values.
            val correlationId = signedUrl.correlationId
                ?: throw PrepareEraserError.Error("Correlation id is null")
            if (signedUrl.uploadUrl == null) {
                throw PrepareEraserError.Error("Upload url is null")
            }
            if (signedUrl.imageId == null) {
                throw PrepareEraserError.Error("image ID is null")
            }

            // This child runs alongside the upload and the polling. `withContext` does not return
            // until it has finished too, so recording the processing data never delays the upload
            // from starting.
            launch {
                processingRepository.dataSource.setProcessingData(
                    imageFileId = request.fileKey,
                    correlationID = correlationId
                )
            }

            // The returned success value is not used here; the call matters only because it throws
            // when the upload fails.
            uploadImageOrError(signedUrl.uploadUrl, request)

            val fetchState = fetchStateOrError(correlationId, request)

            // A successful fetch that carries no data is still treated as a failure, because
            // `Success` needs a non-null context.
            val fetchStateResult: PrepareEraserReadyContext =
                fetchState.data ?: throw PrepareEraserError.Error("Prepare eraser context is null")

            PrepareEraserUseCaseResult.Success(fetchStateResult, signedUrl.imageId, correlationId)
        } catch (error: PrepareEraserError) {
            logger.log(LogMessage.ErrorMessage(error))
            PrepareEraserUseCaseResult.Failed(error)
        } catch (exception: Exception) {
            logger.log(LogMessage.ErrorMessage(exception))
            // Any other exception is wrapped as a generic error. If its message is null, the fixed
            // fallback text is used.
            PrepareEraserUseCaseResult.Failed(
                PrepareEraserError.Error(exception.message ?: "Prepare eraser error")
            )
        }
    }

    private suspend fun fetchStateOrError(
        correlationId: String,
        request: PrepareEraserUseCaseRequest
    ): StateFetchResult.Success<PrepareEraserReadyContext> {

        // The polling settings are passed through unchanged. For example, a `repeatCount` of 5 and
        // a `repeatIntervalInMillis` of 1000 become `pollingCount` 5 and `pollingInterval` 1000.
        val pollingConfig = config.pollingConfig

        val fetchRequest = StateFetchRepositoryRequest(
            correlationId = correlationId,
            stateName = request.stateName,
            responseType = PrepareEraserReadyContext::class.java,
            appId = request.appID,
            appPlatform = request.appPlatform,
            operationType = request.operationType,
            stateFetchOptions = StateFetchOptions.RemoteOnly(pollingCount = pollingConfig.repeatCount, pollingInterval = pollingConfig.repeatIntervalInMillis)
        )

        // Both branches log the whole result. The `when` covers `Failure` and `Success`, and every
        // path in it either returns or throws.
        when (val fetchStateResult = stateFetchRepository.fetchState(fetchRequest)) {
            is StateFetchResult.Failure -> {
                logger.log(LogMessage.InfoMessage("Fetch state result: $fetchStateResult"))
                // Only the message is kept; the failure's error type is reduced to a generic
                // `PrepareEraserError.Error`.
                throw PrepareEraserError.Error(fetchStateResult.error.message)
            }
            is StateFetchResult.Success -> {
                logger.log(LogMessage.InfoMessage("Fetch state result: $fetchStateResult"))
                return fetchStateResult
            }
        }
    }

    private suspend fun getSignedURLOrError(request: PrepareEraserUseCaseRequest): SignedURLResult.Success<PrepareEraserSignedURLResponse> {

        // The request fields are serialized into a JSON body with a new `Gson` instance on each
        // call. The response is then parsed as `PrepareEraserSignedURLResponse`.
        val json = Gson().toJson(
            PrepareEraserSignedURLRequest(
                fileKey = request.fileKey,
                appId = request.appID,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                invoiceToken = request.invoiceToken
            )
        )

        val body: RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        val signedUrlRequest =
            SignedURLRequest(request.operationType, body, PrepareEraserSignedURLResponse::class.java)
        when (val result = signedUrlRepository.getSignedUrl(signedUrlRequest)) {
            is SignedURLResult.Failed -> {
                logger.log(LogMessage.InfoMessage("signed url result: $result"))
                // Each signed URL error kind maps one-to-one onto a `PrepareEraserError` subtype.
                // The `AuthError` case also carries its type through.
                when (val error = result.error) {
                    is SignedURLError.UnknownError -> {
                        throw PrepareEraserError.Error(error.message)
                    }
                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw PrepareEraserError.CountryRestrictionError(error.message)
                    }
                    is SignedURLError.ExcessiveUseException -> {
                        throw PrepareEraserError.ExcessiveUseError(error.message)
                    }
                    is SignedURLError.AuthError -> {
                        throw PrepareEraserError.AuthError(error.message, error.type)
                    }
                }
            }
            is SignedURLResult.Success -> {
                logger.log(LogMessage.InfoMessage("signed url result: $result"))
                return result
            }
        }
    }

    private suspend fun uploadImageOrError(
        uploadUrl: String,
        request: PrepareEraserUseCaseRequest
    ): UploadImageResult.UploadImageSuccess {

        val uploadImageRequest = UploadImageRequest(
            operationType = request.operationType,
            file = request.file,
            url = uploadUrl,
        )

        // Upload failures are mapped the same way: a generic upload error becomes `Error`, and
        // excessive use becomes `ExcessiveUseError`.
        when (val uploadImageResult = uploadImageRepository.uploadImage(uploadImageRequest)) {
            is UploadImageResult.UploadFailure -> {
                logger.log(LogMessage.InfoMessage("Upload image result: $uploadImageResult"))
                when (val error = uploadImageResult.error) {
                    is UploadError.Error -> {
                        throw PrepareEraserError.Error(error.message)
                    }
                    is UploadError.ExcessiveUseException -> {
                        throw PrepareEraserError.ExcessiveUseError(error.message)
                    }
                }
            }
            is UploadImageResult.UploadImageSuccess -> {
                logger.log(LogMessage.InfoMessage("Upload image result: $uploadImageResult"))
                return uploadImageResult
            }
        }
    }
}
