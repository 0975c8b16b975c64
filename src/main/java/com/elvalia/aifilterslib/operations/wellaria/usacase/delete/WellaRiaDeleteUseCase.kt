/*
 * Removes a generation by asking CancelRepository to cancel the operation for its correlation ID
 * and then deleting the matching row through the DAO that WellaRiaGenerationRepository exposes.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.delete

import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import wellaria.generation.WellaRiaGenerationRepository
import logging.LogMessage
import logging.LogSink

class WellaRiaDeleteUseCase(
    val aiFiltersLogger: LogSink,
    val cancelRepository: CancelRepository,
    val generationLocalDataSource: WellaRiaGenerationRepository
) {

    // Cancels the remote operation first, then removes the locally stored generation.
    suspend fun deleteGeneration(operationType: String, correlationID: String) {
        try {
            cancelRepository.cancel(
                CancelRequest(
                    operationType = operationType,
                    correlationID = correlationID
                )
            )
            // Runs only if cancel returns normally, so a cancel that throws leaves the local row
            // in place.
            generationLocalDataSource.wellaRiaGenerationDao.deleteByCorrelationId(correlationID)
        } catch (e: NullPointerException) {
            aiFiltersLogger.log(LogMessage.ErrorMessage(e))
        }
    }
}
