/*
 * Turns a flow of generate use-case states into UploadState values, one output for each input, in
 * the same order. Nothing is filtered or logged. Each collect starts the wrapped flow again.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import com.elvalia.aifilterslib.operations.galberio.usecase.generate.GenerateGalbeRioState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.galberio.state.UploadState

class CheckUserTokenFlow(
    private val flow: Flow<GenerateGalbeRioState>,
) : Flow<UploadState> {
    override suspend fun collect(collector: FlowCollector<UploadState>) {
        flow.collect {
            // The when has no else branch, so it must cover every state. Uploading keeps both
            // counts unchanged; for example, 2 of 5 images stays 2 of 5.
            val uploadState = when (it) {
                is GenerateGalbeRioState.Failed -> UploadState.Failed(
                    error = it.error
                )

                is GenerateGalbeRioState.Idle -> UploadState.Idle
                is GenerateGalbeRioState.Success -> UploadState.Success(
                    correlationID = it.correlationID
                )

                is GenerateGalbeRioState.Uploading -> UploadState.Uploading(
                    uploadedImageCount = it.uploadedImageCount,
                    totalImageCount = it.totalImageCount
                )
            }
            collector.emit(uploadState)
        }
    }

}
