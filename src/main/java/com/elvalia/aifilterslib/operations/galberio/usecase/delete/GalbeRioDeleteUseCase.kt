package com.elvalia.aifilterslib.operations.galberio.usecase.delete

import com.elvalia.aifilterslib.core.repository.cancel.CancelRepository
import com.elvalia.aifilterslib.core.repository.cancel.CancelRequest
import galberio.generation.GalbeRioGenerationDaoHolder
import logging.LogMessage
import logging.LogSink

/**
 * Use case responsible for deleting generations.
 *
 * @property aiFiltersLogger usage of the logger.
 * @property cancelRepository usage of the cancel repository.
 * @property generationLocalDataSource usage of the local data source.
 */
class GalbeRioDeleteUseCase(
    private val aiFiltersLogger: LogSink,
    private val cancelRepository: CancelRepository,
    private val generationLocalDataSource: GalbeRioGenerationDaoHolder
) {

    /**
     * Function to cancel an ongoing generation and delete its local record.
     *
     * @param correlationID of the generation to cancel and delete.
     */
    suspend fun deleteGeneration(userID: String, correlationID: String) {
        try {
            cancelRepository.cancel(
                CancelRequest(
                    userID,
                    correlationID
                )
            )
            // The local row is deleted only after cancel returns. If cancel throws, the record
            // stays.
            generationLocalDataSource.galbeRioGenerationDao.deleteById(correlationID)
        } catch (error: NullPointerException) {
            aiFiltersLogger.log(LogMessage.ErrorMessage(error))
        }
    }
}
