/*
 * Runs a cosplay generation request against a remote service and reports progress as a cold Flow
 * of GenerateCosplayState values. Each public method asks getSignedURLOrError for a signed-URL
 * response, which throws a GenerateCosplayError on failure. The public method then catches that
 * error and turns it into a Failed state instead of letting it escape. For user images, generate
 * uploads every file through uploadImageOrError, then uploads one more cached asset file to the
 * completed URL. Both generate paths store a CosplayGenerationEntity keyed by the correlation ID
 * before emitting Success. Nothing runs until the returned flow is collected, and each new
 * collection repeats the whole sequence of network calls.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generate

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
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.error.GenerateCosplayError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import logging.LogMessage
import logging.LogSink
import net.elvalia.analyticslib.eventbox.EventBoxFacade
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import cosplay.CosplayRequest
import cosplay.GenerateCosplaySignedURLResponse
import app.cosplay2.CosplayGenerationEntity
import app.cosplay2.CosplayGenerationRepository
import java.io.File

class GenerateCosplayUseCase(
    val signedURLRepository: SignedURLRepository,
    val uploadImageRepository: UploadImageRepository,
    val assetFileProvider: AssetCopier,
    val generationLocalDataSource: CosplayGenerationRepository,
    val logger: LogSink,
) {
    /**
     * Requests a signed URL only to learn whether a correlation ID comes back. It skips analytics
     * logging, uploads nothing and writes nothing locally, so it emits Idle and then exactly one
     * of Success or Failed.
     */
    fun checkUserToken(
        useCaseRequest: GenerateRequest,
    ) = flow {
        try {
            emit(GenerateCosplayState.Idle)

            val signedUrlResponse = getSignedURLOrError(
                useCaseRequest = useCaseRequest,
                logEvents = false,
            )

            val correlationId = signedUrlResponse.data.correlationId
                ?: throw GenerateCosplayError.Error("Correlation ID can not be null")

            emit(GenerateCosplayState.Success(correlationID = correlationId))
        } catch (error: GenerateCosplayError) {
            emit(GenerateCosplayState.Failed(error))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            emit(GenerateCosplayState.Failed(GenerateCosplayError.Error(message = error.message)))
        }
    }

    /**
     * Chooses the flow by request variant. A model-ID request needs only the signed-URL call,
     * while a user-image request also needs every upload to succeed before anything is stored or
     * Success is emitted.
     */
    fun generate(
        useCaseRequest: GenerateRequest,
    ) = when (useCaseRequest) {
        is GenerateRequest.WithModelId -> flow {
            try {
                emit(GenerateCosplayState.Idle)

                val signedUrlResponse = getSignedURLOrError(
                    useCaseRequest = useCaseRequest,
                    logEvents = true,
                )

                val generateResponseData = signedUrlResponse.data

                // A missing correlation ID is logged under the status "corridnull" before
                // throwing, so analytics sees the failure even though the signed-URL call itself
                // succeeded.
                val correlationId = generateResponseData.correlationId ?: run {
                    logSignUrlFinished("corridnull", useCaseRequest.operationType)
                    throw GenerateCosplayError.Error("Correlation ID can not be null")
                }
                logger.log(
                    LogMessage.InfoMessage(
                        "Generation is completed! Correlation ID : $correlationId"
                    )
                )
                // The local record is written before Success is emitted, so if the insert throws,
                // the collector receives Failed instead of Success.
                generationLocalDataSource.cosplayGenerationDao.insert(
                    CosplayGenerationEntity(
                        correlationID = correlationId,
                        createdAt = System.currentTimeMillis(),
                        modelId = generateResponseData.modelId,
                        cosplayGenerationContext = null,
                    )
                )

                emit(GenerateCosplayState.Success(correlationID = correlationId))
            } catch (error: GenerateCosplayError) {
                emit(GenerateCosplayState.Failed(error))
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                emit(GenerateCosplayState.Failed(GenerateCosplayError.Error(message = error.message)))
            }
        }

        is GenerateRequest.WithUserImage -> flow {
            try {
                emit(GenerateCosplayState.Idle)

                val signedUrlResponse = getSignedURLOrError(
                    useCaseRequest = useCaseRequest,
                    logEvents = true,
                )
                val generateResponseData = signedUrlResponse.data

                val correlationId = generateResponseData.correlationId ?: run {
                    logSignUrlFinished("corridnull", useCaseRequest.operationType)
                    throw GenerateCosplayError.Error("Correlation ID can not be null")
                }

                // The upload URLs and the completed URL are checked up front, each with its own
                // logged status, so no file is uploaded when either is missing.
                val uploadUrls = generateResponseData.uploadUrls ?: run {
                    logSignUrlFinished("uurlnull", useCaseRequest.operationType)
                    throw GenerateCosplayError.Error("Upload urls can not be null")
                }

                val completedUrl = generateResponseData.completedUrl ?: run {
                    logSignUrlFinished("curlnull", useCaseRequest.operationType)
                    throw GenerateCosplayError.Error("Completed url can not be null")
                }

                // Uploads run one after another, because each uploadImageOrError call suspends
                // inside the loop. Upload item i is paired with useCaseRequest.files[i]. A null
                // item or URL, or more URLs than files, throws a plain exception that the generic
                // catch turns into Failed.
                uploadUrls.forEachIndexed { index, generateCosplaySignedUrlItem ->

                    logger.log(
                        LogMessage.InfoMessage(
                            "Generation is continuing: Item ${index + 1} is uploading..."
                        )
                    )

                    // The count is emitted before the upload starts, not after it. With three
                    // URLs, the collector sees uploadedImageCount 1, 2 and 3, and 1 arrives while
                    // the first file is still uploading.
                    emit(
                        GenerateCosplayState.Uploading(
                            uploadedImageCount = index + 1,
                            totalImageCount = getFileCount(useCaseRequest),
                        )
                    )

                    uploadImageOrError(
                        operationType = useCaseRequest.operationType,
                        signedUrl = generateCosplaySignedUrlItem?.uploadUrl!!,
                        file = useCaseRequest.files[index],
                    )
                }

                logger.log(
                    LogMessage.InfoMessage(
                        "Generation is continuing: Completing with final json file..."
                    )
                )

                // Only after every image has uploaded does the asset file from copyAssetToCache go
                // to the completed URL. A failure here still yields Failed and skips the local
                // insert.
                val jsonFileForUpload = assetFileProvider.copyAssetToCache()
                uploadImageOrError(
                    operationType = useCaseRequest.operationType,
                    signedUrl = completedUrl,
                    file = jsonFileForUpload,
                )

                logger.log(
                    LogMessage.InfoMessage(
                        "Generation is completed! Correlation ID : $correlationId"
                    )
                )
                generationLocalDataSource.cosplayGenerationDao.insert(
                    CosplayGenerationEntity(
                        correlationID = correlationId,
                        createdAt = System.currentTimeMillis(),
                        modelId = generateResponseData.modelId,
                        cosplayGenerationContext = null,
                    )
                )

                emit(GenerateCosplayState.Success(correlationId))
            } catch (error: GenerateCosplayError) {
                emit(GenerateCosplayState.Failed(error))
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                emit(GenerateCosplayState.Failed(GenerateCosplayError.Error(message = error.message)))
            }
        }
    }

    /**
     * Serialises a CosplayRequest to a JSON request body with Gson and fetches the signed URL. It
     * returns only the Success result and converts each Failed error into a thrown
     * GenerateCosplayError, so callers need only a try/catch.
     */
    private suspend fun getSignedURLOrError(
        useCaseRequest: GenerateRequest,
        logEvents: Boolean,
    ): SignedURLResult.Success<GenerateCosplaySignedURLResponse> {
        val signedUrlResult = signedURLRepository.getSignedUrl(
            request = SignedURLRequest(
                operationType = useCaseRequest.operationType,
                requestBody = Gson().toJson(
                    CosplayRequest(
                        fileKey = when (useCaseRequest) {
                            is GenerateRequest.WithModelId -> {
                                "test.jpg" // fixed placeholder name, no image is sent for a model
                            }

                            is GenerateRequest.WithUserImage -> {
                                // The first file's name becomes the file key. An empty file list
                                // makes first() throw NoSuchElementException, which the calling
                                // flow reports as a generic Failed.
                                useCaseRequest.files.first().name
                            }
                        },
                        appId = useCaseRequest.appID,
                        appPlatform = useCaseRequest.appPlatform,
                        operationType = useCaseRequest.operationType,
                        invoiceToken = useCaseRequest.invoiceToken,
                        userId = EventBoxFacade.getUserId().first(),
                        cosplay = CosplayRequest.Body(
                            inputImageCount = getFileCount(useCaseRequest),
                            gender = useCaseRequest.gender,
                            selection = useCaseRequest.selections.map {
                                CosplayRequest.Body.Selection(
                                    promptId = it.promptId,
                                    outputImageCount = it.outputImageCount,
                                )
                            },
                            skinColor = when (useCaseRequest) {
                                is GenerateRequest.WithModelId -> null
                                is GenerateRequest.WithUserImage -> useCaseRequest.skinColor
                            },
                            modelId = when (useCaseRequest) {
                                is GenerateRequest.WithModelId -> useCaseRequest.modelId
                                is GenerateRequest.WithUserImage -> null
                            }
                        ),
                    )
                ).toRequestBody("application/json; charset=utf-8".toMediaType()),
                responseType = GenerateCosplaySignedURLResponse::class.java,
            )
        )

        // The status is logged whether the result is Success or Failed, and before any error is
        // thrown, so a failed call is still recorded when logEvents is true.
        if (logEvents) logSignUrlFinished(signedUrlResult.toStatusName(), useCaseRequest.operationType)

        return when (signedUrlResult) {
            is SignedURLResult.Success -> {
                signedUrlResult
            }

            is SignedURLResult.Failed -> {
                // The repository error types map one-to-one to use-case error types, keeping each
                // message. AuthError also passes on its type, so callers can tell auth failures
                // apart from generic ones.
                when (signedUrlResult.error) {
                    is SignedURLError.UnknownError -> {
                        throw GenerateCosplayError.Error(signedUrlResult.error.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw GenerateCosplayError.CountryRestrictionError(signedUrlResult.error.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        throw GenerateCosplayError.ExcessiveUseError(signedUrlResult.error.message)
                    }

                    is SignedURLError.AuthError -> {
                        throw GenerateCosplayError.AuthError(
                            message = signedUrlResult.error.message,
                            authErrorType = signedUrlResult.error.type,
                        )
                    }
                }
            }
        }
    }

    /**
     * Uploads one file to a signed URL and throws the mapped GenerateCosplayError on failure. The
     * Success value it returns is not used by the callers in this class, so they rely only on it
     * not throwing.
     */
    private suspend fun uploadImageOrError(
        operationType: String,
        signedUrl: String,
        file: File,
    ): UploadImageResult.UploadImageSuccess {
        return when (
            val result = uploadImageRepository.uploadImage(
                UploadImageRequest(
                    operationType = operationType,
                    file = file,
                    url = signedUrl
                )
            )
        ) {
            is UploadImageResult.UploadFailure -> {
                // Only excessive use keeps its own error type; every other upload error becomes a
                // generic GenerateCosplayError.Error carrying the upload message.
                throw when (val error = result.error) {
                    is UploadError.Error -> {
                        GenerateCosplayError.Error(error.message)
                    }

                    is UploadError.ExcessiveUseException -> {
                        GenerateCosplayError.ExcessiveUseError(error.message)
                    }
                }
            }

            is UploadImageResult.UploadImageSuccess -> {
                result
            }
        }
    }
}
