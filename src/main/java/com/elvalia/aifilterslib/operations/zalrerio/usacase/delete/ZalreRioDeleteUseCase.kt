/*
 * Deletes a generation in two steps: it first cancels the operation for the correlation ID, then
 * removes the matching row through the repository's DAO. If cancel throws, the row is not deleted.
 * Only a NullPointerException is caught and logged; any other exception reaches the caller.
 */
package com.elvalia.aifilterslib.operations.zalrerio.usacase.delete

import app.data.wellaria.ZalreRioGenerationRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import logging.LogMessage
import logging.LogSink

class ZalreRioDeleteUseCase(
    private val aiFiltersLogger: LogSink,
    private val cancelRepository: CancelRepository,
    private val generationLocalDataSource: ZalreRioGenerationRepository
) {

    suspend fun deleteGeneration(operationTypeName: String, correlationID: String) {
        try {
            cancelRepository.cancel(CancelRequest(operationTypeName, correlationID))
            generationLocalDataSource.dao.deleteByCorrelationId(correlationID)
        } catch (e: NullPointerException) {
            aiFiltersLogger.log(logMessage = LogMessage.ErrorMessage(error = e))
        }
    }
}
