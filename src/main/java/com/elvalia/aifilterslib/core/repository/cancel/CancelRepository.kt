/*
 * Forwards a cancel request to the remote data source and turns its remote result into the
 * repository-level CancelResult. Failures are logged on the way.
 */
package com.elvalia.aifilterslib.core.repository.cancel

import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRemoteResult
import logging.LogMessage
import logging.LogSink

class CancelRepository(
    private val cancelRemoteDataSource: CancelRemoteDataSource,
    private val logger: LogSink
) {
    suspend fun cancel(
        request: CancelRequest
    ): CancelResult {
        // The repository and the data source each have their own CancelRequest type, so the fields
        // are copied across one by one.
        val result = cancelRemoteDataSource.cancel(
            cancelRequest = com.elvalia.aifilterslib.core.datasource.remote.cancel.CancelRequest(
                operationType = request.operationType,
                correlationID = request.correlationID
            )
        )

        return when (result) {
            CancelRemoteResult.Success -> CancelResult.Success
            is CancelRemoteResult.Failed -> {
                // A failure is logged at info level and passed on with the original error instead
                // of being thrown.
                logger.log(LogMessage.InfoMessage("Cancel generation failed ${result.error.message}"))
                CancelResult.Failed(result.error)
            }
        }
    }
}
