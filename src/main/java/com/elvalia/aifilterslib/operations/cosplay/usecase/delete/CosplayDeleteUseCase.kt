/*
 * Cancels a cosplay operation by correlation id through the cancel repository, then deletes the
 * stored generation records with that id.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.delete

import app.cosplay2.CosplayGenerationRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import logging.LogMessage
import logging.LogSink

class CosplayDeleteUseCase(
    private val logger: LogSink,
    private val cancelRepository: CancelRepository,
    private val generationRepository: CosplayGenerationRepository
) {

    suspend fun deleteGeneration(operationTypeName: String, correlationID: String) {
        try {
            cancelRepository.cancel(CancelRequest(operationTypeName, correlationID))
            // Runs only after cancel returns, so a throw from cancel skips the delete.
            generationRepository.cosplayGenerationDao.deleteByCorrelationId(correlationID)
        } catch (e: NullPointerException) {
            // Only NullPointerException is caught and logged; other exceptions reach the caller.
            logger.log(logMessage = LogMessage.ErrorMessage(error = e))
        }
    }
}
