package com.elvalia.aifilterslib.operations.cosplay.controller

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateCosplayState
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerationRequest
import events.trackIdle
import events.trackStatus
import events.trackSuccess
import kotlinx.coroutines.flow.FlowCollector
import app.generation.GenerationResult

/**
 * Same mapping as CheckUserTokenCollector, plus tracking events tagged with the request's
 * operationType.
 */
public class GenerateCollector(private val collector: FlowCollector<GenerationResult>, private val request: GenerationRequest): FlowCollector<GenerateCosplayState> {
    override suspend fun emit(value: GenerateCosplayState) {
        val status = when(value) {
            is GenerateCosplayState.Failed -> {
                "error".trackStatus(request.operationType)
                GenerationResult.Failed(value.error)
            }
            GenerateCosplayState.Idle -> {
                request.operationType.trackIdle()
                GenerationResult.Idle
            }
            is GenerateCosplayState.Success -> {
                "success".trackStatus(request.operationType)
                request.operationType.trackSuccess()
                GenerationResult.Success(value.correlationID)
            }
            is GenerateCosplayState.Uploading -> {
                // Upload progress records no event.
                GenerationResult.Uploading(value.uploadedImageCount, value.totalImageCount)
            }
        }

        collector.emit(status)
    }

}
