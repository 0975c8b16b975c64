/*
 * Requests a signed URL for a generation job, uploads each person's input images to the URLs it
 * returns, then uploads a bundled asset file to a completion URL and stores the correlation ID
 * locally. Both public flows share two private helpers that return only on success and otherwise
 * throw a GenerateWellaRiaError. Each flow's catch blocks turn thrown errors into a Failed
 * emission. checkUserToken stops after the signed URL, while generate runs the whole chain in a
 * fixed order: signed URL, per-image uploads, completion upload, database insert, then Success.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generate

import wellaria.generation.WellaRiaGenerationEntity
import wellaria.generation.WellaRiaGenerationRepository
import wellaria.generate.WellaRiaRequest
import wellaria.generate.GenerateWellaRiaSignedURLResponse
import analytics.signedurl.logSignUrlFinished
import analytics.signedurl.toStatusName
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
import com.elvalia.aifilterslib.operations.wellaria.usacase.generate.error.GenerateWellaRiaError
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import logging.LogMessage
import logging.LogSink
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Holds no mutable state of its own beyond the injected collaborators. Each public call builds a
 * cold flow, so the network work starts only when the flow is collected and runs again on every
 * new collection.
 */
class GenerateWellaRiaUseCase(
    private val signedUrlRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val assetFileProvider: AssetCopier,
    private val generationLocalDataSource: WellaRiaGenerationRepository,
    private val logger: LogSink,
) {

    /**
     * Fetches a signed URL with event logging turned off, only to obtain a correlation ID. Nothing
     * is uploaded and nothing is stored.
     */
    fun checkUserToken(useCaseRequest: GenerateWellaRiaUseCaseRequest) = flow<GenerateWellaRiaResult> {
        try {
            emit(GenerateWellaRiaResult.GenerateWellaRiaIdle)

            val signedURLResult = getSignedURLOrError(useCaseRequest, false)
            val webResponse = signedURLResult.data
            val correlationID = webResponse.correlationId

            // A successful response without a correlation ID is still a failure; throwing here
            // sends it to the first catch as Failed.
            if (correlationID == null) {
                throw GenerateWellaRiaError.Error("Correlation ID can not be null")
            }

            emit(GenerateWellaRiaResult.Success(correlationID))
        } catch (t: GenerateWellaRiaError) {
            emit(GenerateWellaRiaResult.Failed(t))
        } catch (t: CancellationException) {
            // Rethrown so that cancelling the collector stops the flow. The generic Exception
            // catch below would otherwise swallow it, because CancellationException is itself an
            // Exception.
            throw t
        } catch (t: Exception) {
            // Any other exception is wrapped with its message, which may be null.
            emit(GenerateWellaRiaResult.Failed(GenerateWellaRiaError.Error(t.message)))
        }
    }

    /**
     * Runs the full pipeline and emits Idle, one Uploading per image, then Success or Failed.
     */
    fun generate(useCaseRequest: GenerateWellaRiaUseCaseRequest) = flow {
        try {
            emit(GenerateWellaRiaResult.GenerateWellaRiaIdle)


            // Passing true makes the helper log the signed URL status event.
            val signedURLResult = getSignedURLOrError(useCaseRequest, true)
            val webResponse = signedURLResult.data


            val uploadUrls = webResponse.content?.uploadUrls

            // Each missing field logs its own status code before throwing. Because the helper has
            // already logged the result status, a null field produces a second event.
            if (uploadUrls == null) {
                logSignUrlFinished("uurlnull", useCaseRequest.operationType)
                throw GenerateWellaRiaError.Error("Upload urls can not be null")
            }

            val completedUrl = webResponse.content?.completedUrl

            if (completedUrl == null) {
                logSignUrlFinished("curlnull", useCaseRequest.operationType)
                throw GenerateWellaRiaError.Error("Completed url can not be null")
            }

            val correlationID = webResponse.correlationId
            if (correlationID == null) {
                logSignUrlFinished("corridnull", useCaseRequest.operationType)
                throw GenerateWellaRiaError.Error("Correlation ID can not be null")
            }

            // Counts every upload URL across all people. For example, [[a, b], [c]] gives 3.
            val totalImageCount = uploadUrls.flatten().size
            var uploadedImageCount = 0

            uploadUrls.forEachIndexed { personIndex, personUploadUrls ->
                personUploadUrls.forEachIndexed { fileIndex, uploadImage ->
                    uploadedImageCount++
                    logger.log(LogMessage.InfoMessage("Generation is continuing: Item ${personIndex + 1}:${fileIndex + 1} is uploading..."))
                    // The counter is incremented before emitting, so progress names the item about
                    // to upload. With 3 images the emissions are (1,3), (2,3), (3,3), each sent
                    // before its upload.
                    emit(
                        GenerateWellaRiaResult.Uploading(
                            uploadedImageCount, totalImageCount
                        )
                    )

                    // A null upload URL throws a NullPointerException, which the generic catch
                    // reports as Failed.
                    val uploadUrl = uploadImage.uploadUrl!!
                    // Images are paired by position: upload URL [i][j] takes file j of person i. A
                    // missing person or file fails on !!, and the generic catch reports it as
                    // GenerateWellaRiaFailed with that exception's message.
                    val imageFile = useCaseRequest.people?.getOrNull(personIndex)?.files?.getOrNull(fileIndex)!!

                    // Uploads run one after another. The first failure throws, skips the remaining
                    // images and the completion upload, and leaves earlier uploads in place.
                    uploadImageOrError(
                        operationType = useCaseRequest.operationType,
                        url = uploadUrl,
                        imageFile = imageFile
                    )
                }
            }


            logger.log(LogMessage.InfoMessage("Generation is continuing: Completing with final json file..."))
            // The asset file uploaded to the completed URL marks the generation as complete
            uploadImageOrError(
                operationType = useCaseRequest.operationType,
                url = completedUrl,
                imageFile = assetFileProvider.copyAssetToCache()
            )

            logger.log(LogMessage.InfoMessage("Generation is completed! Correlation ID : $correlationID"))
            // The record is written only after every upload, including the completion file, has
            // succeeded. If the insert itself throws, the flow emits Failed even though the server
            // side is already complete.
            generationLocalDataSource.wellaRiaGenerationDao.insert(
                entity = WellaRiaGenerationEntity(
                    correlationID = correlationID,
                    createdAt = System.currentTimeMillis(),
                    wellaRiaGenerationContext = null
                )
            )
            emit(GenerateWellaRiaResult.Success(correlationID))
        } catch (t: GenerateWellaRiaError) {
            emit(GenerateWellaRiaResult.Failed(t))
        } catch (t: CancellationException) {
            // Same cancellation rule as in checkUserToken.
            throw t
        } catch (t: Exception) {
            emit(GenerateWellaRiaResult.Failed(GenerateWellaRiaError.Error(t.message)))
        }
    }

    /**
     * Builds the JSON request from the use case request and calls the signed URL repository. It
     * returns only a Success result and throws for every failure.
     */
    private suspend fun getSignedURLOrError(
        useCaseRequest: GenerateWellaRiaUseCaseRequest, shouldLogEvent: Boolean
    ): SignedURLResult.Success<GenerateWellaRiaSignedURLResponse> {
        // The request file name comes from the first person's first file. An empty people or files
        // list throws, and null files fails on !!. Both reach the collector as
        // GenerateWellaRiaFailed.
        val requestFileName =
            useCaseRequest.people?.first()?.files?.first()?.name!!

        // Suspends until the user ID flow emits its first value.
        val userId = EventBoxFacade.getUserId().first()

        // Each selection maps one to one, keeping its prompt ID and output image count.
        val selections = useCaseRequest.selections.map {
            WellaRiaRequest.Body.Selection(
                promptId = it.promptId,
                outputImageCount = it.outputImageCount
            )
        }
        val people = useCaseRequest.people?.map {
            WellaRiaRequest.Body.Person(
                gender = it.gender,
                skinColor = it.skinColor,
                inputImageCount = it.inputImageCount
            )
        }

        // fileKey is the first person's first file name, taken above. The person list carries
        // gender, skin color and input image count, but no files.
        val request = WellaRiaRequest(
            fileKey = requestFileName,
            appId = useCaseRequest.appID,
            appPlatform = useCaseRequest.appPlatform,
            operationType = useCaseRequest.operationType,
            invoiceToken = useCaseRequest.invoiceToken,
            userId = userId,
            wellaRia = WellaRiaRequest.Body(
                selection = selections,
                people = people
            )
        )
        // Serialized with Gson and sent as a UTF-8 JSON body.
        val json = Gson().toJson(request)
        val requestBody = json.toRequestBody("application/json; charset=utf-8".toMediaType())

        // responseType tells the repository which class to parse a successful response into.
        val signedURLRequest =
            SignedURLRequest(
                operationType = useCaseRequest.operationType,
                requestBody = requestBody,
                responseType = GenerateWellaRiaSignedURLResponse::class.java
            )
        val signedURLResult = signedUrlRepository.getSignedUrl(signedURLRequest)
        // When enabled, the event is logged for both success and failure, before failures are
        // turned into exceptions.
        if (shouldLogEvent) logSignUrlFinished(
            signedURLResult.toStatusName(),
            useCaseRequest.operationType
        )

        // A Failed result always throws, so only Success is returned. Each SignedURLError becomes
        // the GenerateWellaRiaError of the same kind, and auth errors keep their type.
        return when (signedURLResult) {
            is SignedURLResult.Failed -> {
                val signedURLError = signedURLResult.error
                when (signedURLError) {
                    is SignedURLError.UnknownError -> {
                        throw GenerateWellaRiaError.Error(signedURLError.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw GenerateWellaRiaError.CountryRestrictionError(signedURLError.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        throw GenerateWellaRiaError.ExcessiveUseError(signedURLError.message)
                    }

                    is SignedURLError.AuthError -> {
                        throw GenerateWellaRiaError.AuthError(
                            message = signedURLError.message,
                            authErrorType = signedURLError.type
                        )
                    }
                }
            }

            is SignedURLResult.Success -> {
                signedURLResult
            }
        }
    }

    /**
     * Uploads one file to one URL and returns only on success. UploadError.Error becomes the
     * generic Error, and ExcessiveUseException becomes ExcessiveUseError, keeping the message.
     */
    private suspend fun uploadImageOrError(
        operationType: String, url: String, imageFile: File
    ): UploadImageResult.UploadImageSuccess {
        val uploadImageResult = uploadImageRepository.uploadImage(
            UploadImageRequest(
                operationType = operationType,
                file = imageFile,
                url = url
            )
        )
        return when (uploadImageResult) {
            is UploadImageResult.UploadFailure -> {
                val uploadError = uploadImageResult.error
                when (uploadError) {
                    is UploadError.Error -> {
                        throw GenerateWellaRiaError.Error(uploadError.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        throw GenerateWellaRiaError.ExcessiveUseError(uploadError.message)
                    }
                }
            }

            is UploadImageResult.UploadImageSuccess -> uploadImageResult
        }
    }
}
