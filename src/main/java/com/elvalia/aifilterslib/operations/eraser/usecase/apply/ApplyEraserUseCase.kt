/*
 * Runs the eraser operation on the IO dispatcher. It reads the current processing data for a
 * correlation ID, sends the Base64-encoded mask to the remote eraser endpoint, then polls remote
 * state for the result using the image ID the endpoint returned. The helpers report failures by
 * throwing ApplyEraserError, and applyEraser catches every Exception, logs it and returns a Failed
 * result. Both remote calls share the same correlation ID, and the state fetch needs the apply
 * call's image ID, so the two calls must run in that order.
 */
package com.elvalia.aifilterslib.operations.eraser.usecase.apply

import android.util.Base64
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.ApplyEraserAPIError
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.ApplyEraserRemoteDataSource
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.ApplyEraserRemoteDataSourceRequest
import com.elvalia.aifilterslib.operations.eraser.datasource.remote.applyeraser.ApplyEraserResult as ApplyEraserRemoteResult
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.model.ApplyEraserContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import logging.LogMessage
import logging.LogSink
import processing.ProcessingRepository
import app.eraser.data.EraserProcessingData

/**
 * Holds no mutable state; each applyEraser call reads processing data afresh and builds its own
 * requests.
 */
class ApplyEraserUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val applyEraserRemoteDataSource: ApplyEraserRemoteDataSource,
    private val processingRepository: ProcessingRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig,
) {
    /**
     * Returns the remote Success unchanged; a remote Failed is never returned but thrown as an
     * ApplyEraserError, so any caller other than applyEraser must catch it.
     */
    suspend fun applyEraserInternallyOrError(
        request: ApplyEraserUseCaseRequest,
        processingData: EraserProcessingData,
    ): ApplyEraserRemoteResult.Success {
        logger.log(LogMessage.InfoMessage("Applying Eraser..."))

        // The mask file is read fully into memory and Base64-encoded with NO_WRAP, so the mask
        // field is a single line with no line breaks.
        val remoteDataSourceRequest = ApplyEraserRemoteDataSourceRequest(
            appId = request.appId,
            appPlatform = request.appPlatform,
            correlationId = processingData.correlationID,
            invoiceToken = request.invoiceToken,
            operationType = request.operationType,
            imageId = request.imageId,
            type = request.type,
            mask = Base64.encodeToString(request.maskFile.readBytes(), Base64.NO_WRAP)
        )

        when (val applyEraserResult = applyEraserRemoteDataSource.applyEraser(remoteDataSourceRequest)) {
            is ApplyEraserRemoteResult.Success -> return applyEraserResult

            is ApplyEraserRemoteResult.Failed -> {
                // Each API error kind maps to the use-case error of the same kind and carries the
                // API error's full message.
                when (val error = applyEraserResult.error) {
                    is ApplyEraserAPIError.Error -> throw ApplyEraserError.Error(
                        error.asFullMessage()
                    )

                    is ApplyEraserAPIError.ExcessiveUseError -> throw ApplyEraserError.ExcessiveUseError(
                        error.asFullMessage()
                    )
                }
            }
        }
    }

    /**
     * Polls remote state only, decoding it as ApplyEraserContext, with the polling count and
     * interval taken from config; a Failure is thrown as ApplyEraserError.Error.
     */
    private suspend fun fetchStateOrError(
        request: ApplyEraserUseCaseRequest,
        processingData: EraserProcessingData,
        imageId: String
    ): StateFetchResult.Success<ApplyEraserContext> {
        val stateFetchRequest = StateFetchRepositoryRequest(
            appId = request.appId,
            appPlatform = request.appPlatform,
            operationType = request.operationType,
            correlationId = processingData.correlationID
                ?: throw Exception("correlation ID can not be empty"),
            stateName = request.stateName,
            responseType = ApplyEraserContext::class.java,
            stateFetchOptions = StateFetchOptions.RemoteOnly(pollingCount = config.pollingConfig.repeatCount, pollingInterval = config.pollingConfig.repeatIntervalInMillis),
            imageId = imageId
        )

        val stateFetchResult = stateFetchRepository.fetchState(stateFetchRequest)
        logger.log(LogMessage.InfoMessage("Apply eraser result: $stateFetchResult"))

        when (stateFetchResult) {
            is StateFetchResult.Success -> return stateFetchResult

            is StateFetchResult.Failure -> throw ApplyEraserError.Error(stateFetchResult.error.asFullMessage())
        }
    }

    /**
     * Uses Dispatchers.IO because the mask file is read with blocking I/O; any Exception becomes a
     * Failed result instead of propagating.
     */
    suspend fun applyEraser(request: ApplyEraserUseCaseRequest): ApplyEraserResult =
        withContext(Dispatchers.IO) {
            try {
                // first() takes one emission of processing data, suspending until the flow emits,
                // and stops collecting after that.
                val eraserProcessingData = processingRepository.dataSource.processingData.first()
                if (eraserProcessingData.correlationID.isNullOrEmpty()) {
                    throw ApplyEraserError.Error("Processing data is empty.")
                }

                val processingData = eraserProcessingData

                val applyEraserResult = applyEraserInternallyOrError(
                    request = request,
                    processingData = processingData
                )

                // The state fetch uses the image ID returned by the server, not request.imageId,
                // so a null one ends the run here.
                val imageId = applyEraserResult.imageId
                    ?: throw ApplyEraserError.Error("Empty image id returned from apply eraser.")

                val stateFetchResult = fetchStateOrError(
                    request = request,
                    processingData = processingData,
                    imageId = imageId
                )

                // appliedUrl is the first signed URL of the fetched state, or an empty string when
                // there is none.
                ApplyEraserResult.Success(
                    imageId = imageId,
                    appliedUrl = stateFetchResult.signedUrls?.firstOrNull() ?: ""
                )
            } catch (error: ApplyEraserError) {
                // ApplyEraserError is caught before Exception so thrown use-case errors keep their
                // kind, such as ExcessiveUseError.
                logger.log(LogMessage.ErrorMessage(error))
                ApplyEraserResult.Failed(error)
            } catch (error: Exception) {
                // Any other exception, such as a failure reading the mask file, is wrapped as a
                // generic Error with its message.
                logger.log(LogMessage.ErrorMessage(error))
                ApplyEraserResult.Failed(ApplyEraserError.Error(error.message))
            }
        }
}
