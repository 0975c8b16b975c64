/*
 * getFilters drives the whole request inside one IO context and calls three private helpers, each
 * of which turns a repository result into either a success value or a thrown FiltersError. Those
 * throws unwind the block to a single catch, which logs the error and returns
 * CategoriesResult.Failed, so callers get a result instead of the exception. The correlation id
 * from the signed URL links the processing data, the upload and the state poll, so the signed URL
 * has to come first.
 */
package com.elvalia.aifilterslib.operations.miletia.usecase.filters

import app.miletia.filters.FiltersSignedURLRequest
import app.miletia.filters.FiltersSignedURLResponse
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError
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
import com.elvalia.aifilterslib.operations.miletia.repository.filters.CategoryResult
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepository
import com.elvalia.aifilterslib.operations.miletia.repository.filters.FiltersRepositoryRequest
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.FiltersReadyContext
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.LogSink
import miletia.CategoriesResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import processingrepository.FiltersProcessingRepository

/**
 * Analyses a photo for the filters editor: asks for a signed URL, uploads the photo, waits for the
 * filters-ready state (the faces found, the image id and the filters URL), keeps the correlation
 * id for the apply requests that follow, then loads the filter categories.
 */
class FiltersUseCase(
    private val uploadImageRepository: UploadImageRepository,
    private val signedURLRepository: SignedURLRepository,
    private val stateFetchRepository: StateFetchRepository,
    private val filtersProcessingRepository: FiltersProcessingRepository,
    private val filtersRepository: FiltersRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig,
) {

    /**
     * Only FiltersError is caught here. Other exceptions, including cancellation of the caller,
     * propagate out of getFilters.
     */
    suspend fun getFilters(request: FiltersState.Internal): CategoriesResult = try {
        // A failed upload fails this block, so its error reaches the catch below as well.
        withContext(Dispatchers.IO) {
            // If the signed URL request fails, this throws before anything is stored or uploaded.
            val signedURLResult = getSignedURLOrError(request)
            // A successful response that lacks a correlation id or an upload URL is still treated
            // as a failure.
            val correlationId = signedURLResult.data.correlationId ?: throw FiltersError.Error("Correlation id is null")
            val uploadUrl = signedURLResult.data.uploadUrl ?: throw FiltersError.Error("Upload url is null")

            // Apply requests are sent under this correlation id, so it is kept before the upload.
            filtersProcessingRepository.setProcessingData(request.fileKey, correlationId)

            // The upload runs alongside the state polling; withContext returns after both.
            launch { uploadImageOrError(uploadUrl, request) }

            // The poll runs while the upload may still be in flight. A null context inside an
            // otherwise successful state is turned into an error.
            val context = fetchStateOrError(correlationId, request).data
                ?: throw FiltersError.Error("Filters ready context is null")

            // When fetchFromRemoteConfig is set, the filters URL from the ready context is ignored
            // and the categories come from remote config.
            val source = if (request.fetchFromRemoteConfig) {
                FiltersRepositoryRequest.Source.RemoteConfigSource()
            } else {
                FiltersRepositoryRequest.Source.URL(context.filtersUrl)
            }
            // A category failure is rethrown as FiltersError.Error carrying only the throwable's
            // message. On success, the ready context is paired with the category data.
            when (val categories = filtersRepository.getV3Filters(FiltersRepositoryRequest(source))) {
                is CategoryResult.Failed -> throw FiltersError.Error(categories.throwable.message)
                is CategoryResult.Success -> CategoriesResult.Success(context, categories.categoryData)
            }
        }
    } catch (error: FiltersError) {
        // This is the one place where the error is logged, whichever step threw it.
        logger.log(LogMessage.ErrorMessage(error))
        CategoriesResult.Failed(error)
    }

    /**
     * Posts the request's file key, app id, platform, operation type and invoice token as a JSON
     * body. Returns the success, or throws the matching FiltersError.
     */
    private suspend fun getSignedURLOrError(
        request: FiltersState.Internal
    ): SignedURLResult.Success<FiltersSignedURLResponse> {
        // A new Gson instance serialises the body, and the media type marks it as UTF-8 JSON.
        val body = Gson()
            .toJson(
                FiltersSignedURLRequest(
                    fileKey = request.fileKey,
                    appId = request.appID,
                    appPlatform = request.appPlatform,
                    operationType = request.operationType,
                    invoiceToken = request.invoiceToken
                )
            )
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // operationType goes both into the JSON body and into the repository request as its name.
        val signedURLResult = signedURLRepository.getSignedUrl(
            SignedURLRequest(
                operationType = request.operationType,
                requestBody = body,
                responseType = FiltersSignedURLResponse::class.java
            )
        )
        // The result is logged whether it succeeded or failed.
        logger.log(LogMessage.InfoMessage("signed url result: $signedURLResult"))

        // Each SignedURLError kind maps to its own FiltersError. Only AuthError also keeps the
        // code, the auth error type and the payload.
        return when (signedURLResult) {
            is SignedURLResult.Success -> signedURLResult
            is SignedURLResult.Failed -> throw when (val error = signedURLResult.error) {
                is SignedURLError.UnknownError -> FiltersError.Error(error.message)
                is SignedURLError.UploadCountryRestrictionError -> FiltersError.CountryRestrictionError(error.message)
                is SignedURLError.ExcessiveUseException -> FiltersError.ExcessiveUseError(error.message)
                is SignedURLError.AuthError -> FiltersError.AuthError(
                    message = error.message,
                    code = error.code,
                    authErrorType = error.type,
                    errorPayload = error.errorPayload
                )
            }
        }
    }

    /**
     * Polls only the REST state endpoint (RemoteOnly), with the count and interval taken from
     * config.pollingConfig. The state named by stateName is decoded into FiltersReadyContext.
     */
    private suspend fun fetchStateOrError(
        correlationId: String,
        request: FiltersState.Internal
    ): StateFetchResult.Success<FiltersReadyContext> {
        val stateFetchResult = stateFetchRepository.fetchState(
            StateFetchRepositoryRequest(
                appId = request.appID,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                correlationId = correlationId,
                stateName = request.stateName,
                responseType = FiltersReadyContext::class.java,
                stateFetchOptions = StateFetchOptions.RemoteOnly(
                    pollingCount = config.pollingConfig.repeatCount,
                    pollingInterval = config.pollingConfig.repeatIntervalInMillis
                )
            )
        )
        logger.log(LogMessage.InfoMessage("Fetch state result: $stateFetchResult"))

        // No-face and violence failures keep their own FiltersError types, so callers can tell
        // them apart from a general error.
        return when (stateFetchResult) {
            is StateFetchResult.Success -> stateFetchResult
            is StateFetchResult.Failure -> throw when (val error = stateFetchResult.error) {
                is SubscribeEventError.NoFaceFoundError -> FiltersError.NoFaceFoundError(error.message)
                is SubscribeEventError.ViolenceError -> FiltersError.ViolenceError(error.message)
                is SubscribeEventError.Error -> FiltersError.Error(error.message)
            }
        }
    }

    /**
     * Returns normally on success and throws on failure. Because it runs in a launched child, a
     * throw cancels the sibling state poll and fails the withContext block.
     */
    private suspend fun uploadImageOrError(uploadUrl: String, request: FiltersState.Internal) {
        val uploadResult = uploadImageRepository.uploadImage(
            UploadImageRequest(
                operationType = request.operationType,
                file = request.file,
                url = uploadUrl
            )
        )
        logger.log(LogMessage.InfoMessage("Upload image result: $uploadResult"))

        if (uploadResult is UploadImageResult.UploadFailure) {
            // An excessive-use upload error maps to FiltersError.ExcessiveUseError, and any other
            // upload error becomes FiltersError.Error.
            throw when (val error = uploadResult.error) {
                is UploadError.Error -> FiltersError.Error(error.message)
                is UploadError.ExcessiveUseException -> FiltersError.ExcessiveUseError(error.message)
            }
        }
    }
}
