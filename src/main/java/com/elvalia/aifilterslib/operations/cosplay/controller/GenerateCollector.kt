/*
 * Maps each GenerateCosplayState to a GenerationResult and forwards it to the wrapped collector.
 * Along the way it fires analytics events keyed by the request's operationType.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateCosplayState
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateRequest
import analytics.signedurl.logCreationStart
import analytics.signedurl.logPhotoUploadFinished
import analytics.signedurl.logPhotoUploadStart
import kotlinx.coroutines.flow.FlowCollector
import app.generation.GenerationResult

public class GenerateCollector(private val collector: FlowCollector<GenerationResult>, private val request: GenerateRequest): FlowCollector<GenerateCosplayState> {
    override suspend fun emit(value: GenerateCosplayState) {
        val status = when(value) {
            is GenerateCosplayState.Failed -> {
                // A failure closes the photo-upload event with status "error"; no creation-start
                // event follows.
                logPhotoUploadFinished("error", request.operationType)
                GenerationResult.Failed(value.error)
            }
            GenerateCosplayState.Idle -> {
                // Idle is treated as the start of the photo upload, so the start event fires once
                // for each Idle state received.
                logPhotoUploadStart(request.operationType)
                GenerationResult.Idle
            }
            is GenerateCosplayState.Success -> {
                // Success closes the upload with "success" and then opens the creation event, in
                // that order, before the result is forwarded.
                logPhotoUploadFinished("success", request.operationType)
                logCreationStart(request.operationType)
                GenerationResult.Success(value.correlationID)
            }
            is GenerateCosplayState.Uploading -> {
                GenerationResult.Uploading(value.uploadedImageCount, value.totalImageCount)
            }
        }

        collector.emit(status)
    }

}
