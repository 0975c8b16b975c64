/*
 * Turns a generation request into a flow of states. It requests signed upload URLs, uploads each
 * person's files, uploads a copied asset file to the completion URL, then stores the correlation
 * ID locally. checkUserToken runs only the signed-URL request and reports its correlation ID
 * without uploading anything. Both flows emit Initial first and end with Success or Failed;
 * generate also emits Uploading progress along the way. The private helpers turn repository
 * failures into GenerateZalreRioError exceptions, which each flow's catch blocks turn into Failed
 * states, while cancellation is rethrown.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.generate

import analytics.signedurl.logSignUrlFinished
import analytics.signedurl.toStatusName
import app.zalrerio.ZalreRioRequest
import app.zalrerio.GenerateZalreRioSignedURLResponse
import app.data.wellaria.ZalreRioGenerationEntity
import app.data.wellaria.ZalreRioGenerationRepository
import app.upload.AssetCopier
import com.google.gson.Gson
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRepository
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLRequest
import com.elvalia.aifilterslib.core.repository.signedurl.SignedURLResult
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRepository
import com.elvalia.aifilterslib.core.repository.upload.UploadImageRequest
import com.elvalia.aifilterslib.core.repository.upload.UploadImageResult
import com.elvalia.aifilterslib.operations.zalrerio.usacase.generate.error.GenerateZalreRioError
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import logging.LogMessage
import logging.LogSink
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds only injected collaborators and no mutable state. Each collection of a returned cold flow
 * reruns its whole sequence, including the network calls.
 */
class GenerateZalreRioUseCase(
    private val signedUrlRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val assetFileProvider: AssetCopier,
    private val generationLocalDataSource: ZalreRioGenerationRepository,
    private val logger: LogSink
) {

    /**
     * Passes shouldLog false, so no signed-URL analytics event is logged. Only the correlation ID
     * is checked; upload and completion URLs in the response are ignored.
     */
    fun checkUserToken(useCaseRequest: GenerateZalreRioUseCaseRequest): Flow<GenerateZalreRioState> =
        flow {
            try {
                emit(GenerateZalreRioState.Initial)
                val signedUrlResult = getSignedUrlOrError(request = useCaseRequest, shouldLog = false)
                // A null correlation ID is thrown as GenerateZalreRioError.Error and reaches the
                // first catch, which emits it unchanged as Failed.
                val correlationId = signedUrlResult.data.correlationId ?: throw GenerateZalreRioError.Error(
                    message = "Correlation ID can not be null"
                )
                emit(GenerateZalreRioState.Success(correlationID = correlationId))
            } catch (error: GenerateZalreRioError) {
                emit(GenerateZalreRioState.Failed(error = error))
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Anything else, such as a NullPointerException from a missing first file in
                // getSignedUrlOrError, is wrapped with its message only.
                emit(GenerateZalreRioState.Failed(error = GenerateZalreRioError.Error(message = error.message)))
            }
        }

    /**
     * Success is emitted and the row stored only after every item upload and the completion upload
     * succeed. A failure partway leaves earlier uploads in place and emits Failed.
     */
    fun generate(useCaseRequest: GenerateZalreRioUseCaseRequest): Flow<GenerateZalreRioState> = flow {
        try {
            // start the generation
            emit(GenerateZalreRioState.Initial)

            // get signed url or error
            val signedUrlResult = getSignedUrlOrError(request = useCaseRequest, shouldLog = true)

            // get upload urls
            val uploadUrls =
                signedUrlResult.data.content?.uploadUrls ?: throw GenerateZalreRioError.Error(
                    message = "Upload urls can not be null"
                ).also {
                    // The also block runs before the throw, so this short status is logged in
                    // addition to the event already logged inside getSignedUrlOrError. Fields are
                    // checked in order, so if several are null only the first one's status is
                    // logged.
                    logSignUrlFinished(
                        "uurlnull",
                        useCaseRequest.operationType
                    )
                }

            // get completed url
            val completedUrl =
                signedUrlResult.data.content?.completedUrl ?: throw GenerateZalreRioError.Error(
                    message = "Completed url can not be null"
                ).also {
                    logSignUrlFinished(
                        "curlnull",
                        useCaseRequest.operationType
                    )
                }

            // get correlation id from signed url result
            val correlationId =
                signedUrlResult.data.correlationId ?: throw GenerateZalreRioError.Error(
                    message = "Correlation ID can not be null"
                ).also {
                    logSignUrlFinished(
                        "corridnull",
                        useCaseRequest.operationType
                    )
                }

            // uploading images
            val totalUploadItemSize = uploadUrls.flatten().size
            var uploadedItemSizeCount = 0
            // The outer index pairs each URL group with the person at the same index in
            // useCaseRequest.people, and the inner index pairs each URL with that person's file at
            // the same index.
            uploadUrls.forEachIndexed { peopleIndex, uploadUrlItem ->
                uploadUrlItem.forEachIndexed { uploadImageIndex, uploadImage ->
                    uploadedItemSizeCount++
                    logger.log(LogMessage.InfoMessage("Generation is continuing: Item ${peopleIndex.plus(1)}:${uploadImageIndex.plus(1)} is uploading..."))
                    // Emitted before the upload starts, so Uploading(2, 3) means the second item
                    // has begun, not that it has finished.
                    emit(GenerateZalreRioState.Uploading(uploadedItemSizeCount, totalUploadItemSize))
                    // A null URL throws NullPointerException, which the generic catch turns into
                    // Failed.
                    val signedUrl =
                        uploadImage.uploadUrl!!
                    // If the request has fewer people or files than the response has URLs,
                    // getOrNull yields null and the !! throws, ending the flow as Failed.
                    val file =
                        useCaseRequest.people?.getOrNull(peopleIndex)?.files?.getOrNull(uploadImageIndex)!!
                    uploadImageOrError(
                        operationType = useCaseRequest.operationType,
                        urlPath = signedUrl,
                        file = file
                    )
                }
            }

            logger.log(LogMessage.InfoMessage("Generation is continuing: Completing with final json file..."))

            // complete the generation by uploading the asset file to the completed url
            val fakeFile = assetFileProvider.copyAssetToCache()
            uploadImageOrError(
                operationType = useCaseRequest.operationType,
                urlPath = completedUrl,
                file = fakeFile
            )

            logger.log(LogMessage.InfoMessage("Generation is completed! Correlation ID : $correlationId"))

            // The entity gets the wall-clock creation time in milliseconds and a null context. If
            // the insert throws, Failed is emitted even though every upload already went through.
            generationLocalDataSource.dao.insert(
                ZalreRioGenerationEntity(
                    correlationID = correlationId,
                    createdAt = System.currentTimeMillis(),
                    zalreRioGenerationContext = null
                )
            )

            emit(GenerateZalreRioState.Success(correlationID = correlationId))
        } catch (error: GenerateZalreRioError) {
            emit(GenerateZalreRioState.Failed(error = error))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            emit(GenerateZalreRioState.Failed(error = GenerateZalreRioError.Error(message = error.message)))
        }
    }

    /**
     * Returns only on success. Each upload error is rethrown as the matching
     * GenerateZalreRioError, so callers need no result check.
     */
    private suspend fun uploadImageOrError(
        operationType: String,
        urlPath: String,
        file: File
    ): UploadImageResult.UploadImageSuccess {
        // initialize right request
        val uploadRequest = UploadImageRequest(
            operationType = operationType,
            url = urlPath,
            file = file
        )

        // upload the image
        return when (val uploadImageResult = uploadImageRepository.uploadImage(uploadRequest)) {
            is UploadImageResult.UploadImageSuccess -> uploadImageResult
            is UploadImageResult.UploadFailure -> when (uploadImageResult.error) {
                is UploadError.Error -> throw GenerateZalreRioError.Error(
                    message = uploadImageResult.error.message
                )
                is UploadError.ExcessiveUseException -> throw GenerateZalreRioError.ExcessiveUseError(
                    message = uploadImageResult.error.message
                )
            }
        }
    }

    /**
     * Serializes the request as JSON, asks the repository for signed URLs, optionally logs the
     * outcome, and returns only a Success. Every Failed result is rethrown as the matching
     * GenerateZalreRioError.
     */
    private suspend fun getSignedUrlOrError(
        request: GenerateZalreRioUseCaseRequest,
        shouldLog: Boolean
    ): SignedURLResult.Success<GenerateZalreRioSignedURLResponse> {
        // The file key is the name of the first person's first file. A null people list, files
        // list or name throws NullPointerException, and an empty list throws
        // NoSuchElementException.
        val fileKey = request.people?.first()?.files?.first()?.name!!
        // Suspends until the EventBoxFacade user-ID flow emits its first value, and uses only that
        // value.
        val userId = EventBoxFacade.getUserId().first()
        val body = ZalreRioRequest.Body(
            videIds = request.videIds,
            people = request.people.map {
                ZalreRioRequest.Body.Person(
                    gender = it.gender,
                    inputImageCount = it.inputImageCount,
                    skinColor = it.skinColor
                )
            }
        )
        val bodyRequest = ZalreRioRequest(
            fileKey = fileKey,
            appId = request.appID,
            appPlatform = request.appPlatform,
            operationType = request.operationType,
            invoiceToken = request.invoiceToken,
            userId = userId,
            zalreRio = body
        )
        val jsonRequest = Gson().toJson(bodyRequest)
        // The Gson JSON string becomes an OkHttp body with a UTF-8 JSON media type.
        val requestBody = jsonRequest.toRequestBody("application/json; charset=utf-8".toMediaType())

        // initialize right request
        val signedUrlRequest = SignedURLRequest(
            operationType = request.operationType,
            requestBody = requestBody,
            responseType = GenerateZalreRioSignedURLResponse::class.java
        )

        // get signed url
        val signedUrlResult = signedUrlRepository.getSignedUrl(signedUrlRequest)
        // Logging happens before the result is mapped, so both successful and failed results are
        // recorded under the name toStatusName gives them.
        if (shouldLog) logSignUrlFinished(
            signedUrlResult.toStatusName(),
            request.operationType
        )
        // Each SignedURLError maps to its GenerateZalreRioError counterpart. AuthError keeps its
        // type so callers can tell auth failures apart.
        return when (signedUrlResult) {
            is SignedURLResult.Success -> signedUrlResult
            is SignedURLResult.Failed -> when (signedUrlResult.error) {
                is SignedURLError.UnknownError -> throw GenerateZalreRioError.Error(
                    message = signedUrlResult.error.message
                )
                is SignedURLError.UploadCountryRestrictionError -> throw GenerateZalreRioError.CountryRestrictionError(
                    message = signedUrlResult.error.message
                )
                is SignedURLError.ExcessiveUseException -> throw GenerateZalreRioError.ExcessiveUseError(
                    message = signedUrlResult.error.message
                )
                is SignedURLError.AuthError -> throw GenerateZalreRioError.AuthError(
                    message = signedUrlResult.error.message,
                    authErrorType = signedUrlResult.error.type
                )
            }
        }
    }
}
