/*
 * Adapts a collector of GenerationResult so it can receive GenerateCosplayState values. Each state
 * is mapped to the matching result and passed straight on, one for one and in order, with no
 * analytics logging.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateCosplayState
import kotlinx.coroutines.flow.FlowCollector
import app.generation.GenerationResult

public class CheckUserTokenCollector(private val collector: FlowCollector<GenerationResult>): FlowCollector<GenerateCosplayState> {
    override suspend fun emit(value: GenerateCosplayState) {
        val status = when(value) {
            is GenerateCosplayState.Failed -> {
                GenerationResult.Failed(value.error)
            }
            GenerateCosplayState.Idle -> {
                GenerationResult.Idle
            }
            is GenerateCosplayState.Success -> {
                GenerationResult.Success(value.correlationID)
            }
            is GenerateCosplayState.Uploading -> {
                // Counts pass through unchanged, so Uploading with 2 of 5 images becomes a result
                // of 2 of 5.
                GenerationResult.Uploading(value.uploadedImageCount, totalImageCount = value.totalImageCount)
            }
        }
        collector.emit(status)
    }

}
