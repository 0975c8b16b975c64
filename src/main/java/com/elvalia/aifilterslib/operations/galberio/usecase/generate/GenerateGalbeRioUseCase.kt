/*
 * Runs a remote generation job: it asks for a signed-URL response describing the people and
 * collection in the request, uploads each person's images to the returned upload URLs, uploads a
 * copied asset file to the completion URL, and stores the correlation ID locally. Progress comes
 * out as a Flow of GenerateGalbeRioState, which starts with Idle, then reports Uploading per file,
 * and ends with Success or Failed. Repository failures are thrown as GenerateGalbeRioError, and
 * the flow builders catch them and emit Failed. checkUserToken runs only the signed-URL step.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generate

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
import com.elvalia.aifilterslib.operations.galberio.usecase.generate.error.GenerateGalbeRioError
import galberio.generation.GalbeRioGenerationDaoHolder
import galberio.generation.GalbeRioGenerationEntity
import api.GenerationRequestBody
import api.GenerationResponse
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
 * Keeps no mutable state of its own, so each returned flow does its work separately and shares
 * only the injected collaborators.
 */
class GenerateGalbeRioUseCase(
    private val signedURLRepository: SignedURLRepository,
    private val uploadImageRepository: UploadImageRepository,
    private val assetFileProvider: AssetCopier,
    private val generationLocalDataSource: GalbeRioGenerationDaoHolder,
    private val logger: LogSink,
) {

    /**
     * Returns the success result; either failure kind is rethrown as the matching
     * GenerateGalbeRioError.
     */
    suspend fun uploadImageOrError(
        operationType: String,
        url: String,
        file: File,
    ) = when (
        val uploadImageResult =
            uploadImageRepository.uploadImage(
                UploadImageRequest(
                    operationType = operationType,
                    file = file,
                    url = url,
                ),
            )
    ) {
        is UploadImageResult.UploadFailure -> {
            // This inner when is the branch's value, so it must cover every UploadError kind; a
            // new kind added there will not compile here until it is mapped.
            when (val error = uploadImageResult.error) {
                is UploadError.Error -> {
                    throw GenerateGalbeRioError.Error(error.message)
                }

                is UploadError.ExcessiveUseException -> {
                    throw GenerateGalbeRioError.ExcessiveUseError(error.message)
                }
            }
        }

        is UploadImageResult.UploadImageSuccess -> {
            uploadImageResult
        }
    }

    /**
     * Fetches the signed URL without sending the analytics event and uploads and stores nothing;
     * the presence of a correlation ID is what counts as Success.
     */
    fun checkUserToken(useCaseRequest: GenerateGalbeRioUseCaseRequest): Flow<GenerateGalbeRioState> = flow {
        try {
            emit(GenerateGalbeRioState.Idle)

            // get signed url
            val result = getSignedURLOrError(
                request = useCaseRequest,
                logEvents = false
            )

            val correlationID = result.data.correlationID

            if (correlationID != null) {
                emit(GenerateGalbeRioState.Success(correlationID = correlationID))
            } else {
                // Thrown rather than emitted so the catch below turns it into the same Failed
                // state as any other error.
                throw GenerateGalbeRioError.Error(message = "Correlation ID can not be null")
            }
        } catch (gfe: GenerateGalbeRioError) {
            emit(GenerateGalbeRioState.Failed(error = gfe))
        } catch (ex: CancellationException) {
            // Sits ahead of the generic Exception catch so that a cancelled collector ends the
            // flow instead of receiving a Failed state.
            throw ex
        } catch (ex: Exception) {
            // Also covers exceptions from building the request body, such as an empty people list
            // or a null first file name, which surface here as a plain Error.
            emit(GenerateGalbeRioState.Failed(error = GenerateGalbeRioError.Error(ex.message)))
        }
    }

    /**
     * Emits Idle, one Uploading state per image, then Success once the completion upload and the
     * local insert both succeed; any error stops the remaining steps.
     */
    fun generate(useCaseRequest: GenerateGalbeRioUseCaseRequest): Flow<GenerateGalbeRioState> = flow {
        try {
            emit(GenerateGalbeRioState.Idle)

            // get signed url
            val result = getSignedURLOrError(
                request = useCaseRequest,
                logEvents = true
            )

            val urls = result.data.urls
            val uploadUrls = urls?.uploadUrls

            // The lambda runs only when the check fails and throws before require can raise
            // IllegalArgumentException, so the caller gets a GenerateGalbeRioError and the
            // analytics event records which field was missing.
            require(uploadUrls != null) {
                logSignUrlFinished("uurlnull", useCaseRequest.operationType)
                throw GenerateGalbeRioError.Error("Upload urls can not be null")
            }

            val completedUrl = urls.completedUrl

            require(completedUrl != null) {
                logSignUrlFinished("curlnull", useCaseRequest.operationType)
                throw GenerateGalbeRioError.Error("Completed url can not be null")
            }

            require(result.data.correlationID != null) {
                logSignUrlFinished("corridnull", useCaseRequest.operationType)
                throw GenerateGalbeRioError.Error("Correlation ID can not be null")
            }

            // With uploadUrls [[a, b], [c]] the total is 3, and Uploading reports 1/3, 2/3 and
            // 3/3; the counter rises before each upload starts, so it counts the file being sent,
            // not the files already finished.
            val totalUploadImageCount = uploadUrls.flatten().size
            var uploadedImageCounter = 0

            uploadUrls.forEachIndexed { i, list ->
                list.forEachIndexed { j, uploadUrl ->
                    uploadedImageCounter++
                    logger.log(LogMessage.InfoMessage("Generation is continuing: Item ${i + 1}:${j + 1} is uploading..."))
                    emit(
                        GenerateGalbeRioState.Uploading(
                            uploadedImageCount = uploadedImageCounter,
                            totalImageCount = totalUploadImageCount
                        )
                    )

                    // A missing URL throws NullPointerException, which the generic catch turns
                    // into Failed.
                    val url = uploadUrl.url!!

                    // Outer index i picks the person and inner index j picks that person's file,
                    // so the request must list files in the same shape as the server's URL lists;
                    // a shortfall makes the file null and fails the job.
                    val individual = useCaseRequest.people?.getOrNull(i)
                    val file = individual?.files?.getOrNull(j)!!

                    uploadImageOrError(
                        operationType = useCaseRequest.operationType,
                        url = url,
                        file = file
                    )
                }
            }

            logger.log(LogMessage.InfoMessage("Generation is continuing: Completing with final json file..."))

            // Reached only when every image upload has succeeded, because any failed upload throws
            // out of the loops above.
            uploadImageOrError(
                operationType = useCaseRequest.operationType,
                url = completedUrl,
                file = assetFileProvider.copyAssetToCache()
            )

            logger.log(LogMessage.InfoMessage("Generation is completed! Correlation ID : ${result.data.correlationID}"))

            // The record is written only after the completion upload succeeds; createdAt is epoch
            // milliseconds and no context is stored yet.
            generationLocalDataSource.galbeRioGenerationDao.insertGeneration(
                GalbeRioGenerationEntity(
                    correlationID = result.data.correlationID!!,
                    createdAt = System.currentTimeMillis(),
                    galbeRioGenerationContext = null
                )
            )

            // Emitted after the insert, so an insert failure yields Failed even though every
            // upload went through.
            emit(GenerateGalbeRioState.Success(correlationID = result.data.correlationID!!))
        } catch (gfe: GenerateGalbeRioError) {
            emit(GenerateGalbeRioState.Failed(error = gfe))
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            emit(GenerateGalbeRioState.Failed(error = GenerateGalbeRioError.Error(ex.message)))
        }
    }

    /**
     * Builds the JSON body with Gson from the first person's first file name, the app and invoice
     * fields, the first user ID the EventBoxFacade flow yields, and one gender, skin color and
     * sample count per person. A null or empty people list, or a first person without files,
     * throws here before any network call.
     */
    suspend fun getSignedURLOrError(
        request: GenerateGalbeRioUseCaseRequest,
        logEvents: Boolean,
    ): SignedURLResult.Success<GenerationResponse> {
        val result = signedURLRepository.getSignedUrl(
            SignedURLRequest(
                operationType = request.operationType,
                requestBody = Gson().toJson(
                    GenerationRequestBody(
                        request.people?.first()?.files?.first()?.name!!,
                        request.appID,
                        request.appPlatform,
                        request.operationType,
                        request.invoiceToken,
                        EventBoxFacade.getUserId().first(),
                        collection = GenerationRequestBody.CollectionBody(
                            colid = request.collectionId,
                            people = request.people!!.map { individual ->
                                GenerationRequestBody.CollectionBody.PersonBody(
                                    gender = individual.gender,
                                    color = individual.skinColor,
                                    sample_count = individual.inputImageCount,
                                )
                            },
                        ),
                    ),
                ).toRequestBody("application/json; charset=utf-8".toMediaType()),
                responseType = GenerationResponse::class.java,
            ),
        )

        // generate passes true and checkUserToken passes false, so only full generations record
        // the signed-URL outcome.
        if (logEvents) {
            logSignUrlFinished(result.toStatusName(), request.operationType)
        }

        // Every failure kind becomes a thrown GenerateGalbeRioError, so callers only ever receive
        // a Success.
        return when (result) {
            is SignedURLResult.Failed -> {
                // Used as the returned value, so this when must be exhaustive over SignedURLError;
                // AuthError also carries its type into the mapped error.
                when (val error = result.error) {
                    is SignedURLError.UnknownError -> {
                        throw GenerateGalbeRioError.Error(error.message)
                    }

                    is SignedURLError.UploadCountryRestrictionError -> {
                        throw GenerateGalbeRioError.CountryRestrictionError(error.message)
                    }

                    is SignedURLError.ExcessiveUseException -> {
                        throw GenerateGalbeRioError.ExcessiveUseError(error.message)
                    }

                    is SignedURLError.AuthError -> {
                        throw GenerateGalbeRioError.AuthError(error.message, error.type)
                    }
                }
            }

            is SignedURLResult.Success -> {
                result
            }
        }
    }
}
