/*
 * Runs the full Flux generation as a cold flow: it emits Idle, obtains signed URLs, checks the
 * response fields, uploads the request image to each upload URL, uploads a completion file to
 * completeUrl and emits Success with the correlation ID. Uploads run one at a time in order, and a
 * failure ends the flow with a single Failed result rather than an exception, apart from
 * cancellation.
 */
package com.elvalia.aifilterslib.operations.flux.usecase.generate

import analytics.signedurl.logSignUrlFinished
import com.elvalia.aifilterslib.operations.flux.usecase.generate.error.GenerateFluxError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.flow
import logging.LogMessage

fun GenerateFluxUseCase.generate(useCaseRequest: GenerateFluxRequest) =
    flow<GenerateFluxResult> {
        try {
            emit(GenerateFluxResult.Idle)

            val signedURLResponse = getSignedURLOrError(
                request = useCaseRequest,
                shouldLog = true
            )

            // Each missing field is logged under its own status name before throwing, so the first
            // missing field in this order decides both the log entry and the error.
            if (signedURLResponse.data.urls?.uploadItems == null) {
                logSignUrlFinished("uurlnull", null)
                throw GenerateFluxError.Error("Upload urls can not be null")
            }

            if (signedURLResponse.data.urls?.completeUrl == null) {
                logSignUrlFinished("curlnull", null)
                throw GenerateFluxError.Error("Completed url can not be null")
            }

            if (signedURLResponse.data.correlationId == null) {
                logSignUrlFinished("corridnull", null)
                throw GenerateFluxError.Error("Correlation ID can not be null")
            }

            val uploadUrls = signedURLResponse.data.urls?.uploadItems!!
            var index = 0

            // Items whose uploadUrls is null are skipped. With two items holding three URLs and
            // one URL, the same image is sent four times, logged as 1:1, 1:2, 1:3 and 2:1.
            uploadUrls.forEachIndexed { x, item ->
                item.uploadUrls?.forEachIndexed { y, itemData ->
                    index++
                    logger.log(LogMessage.InfoMessage("Generation is continuing: Item ${x.plus(1)}:${y.plus(1)} is uploading..."))

                    // A null imageFile throws NullPointerException here, and the last catch turns
                    // it into GenerateFluxError.Error.
                    uploadImageOrError(
                        uploadUrl = itemData,
                        file = useCaseRequest.imageFile!!
                    )
                }
            }

            logger.log(LogMessage.InfoMessage("Generation is continuing: Completing with final json file..."))

            // The completion file goes to completeUrl only after every image upload has returned.
            uploadImageOrError(
                uploadUrl = signedURLResponse.data.urls?.completeUrl!!,
                file = assetFileProvider.copyAssetToCache()
            )

            logger.log(LogMessage.InfoMessage("Generation is completed! Correlation ID : ${signedURLResponse.data.correlationId}"))

            emit(
                GenerateFluxResult.Success(
                    correlationID = signedURLResponse.data.correlationId
                        ?: throw GenerateFluxError.Error("Correlation ID can not be null")
                )
            )
        } catch (exception: GenerateFluxError) {
            emit(GenerateFluxResult.Failed(exception))
        } catch (exception: CancellationException) {
            // Rethrowing lets cancellation of the collector stop the flow instead of emitting
            // Failed.
            throw exception
        } catch (exception: Exception) {
            emit(GenerateFluxResult.Failed(GenerateFluxError.Error(exception.message)))
        }
    }
