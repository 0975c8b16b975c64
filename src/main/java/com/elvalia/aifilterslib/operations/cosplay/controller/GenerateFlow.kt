/*
 * Wraps the use-case state flow so collectors receive GenerationResult values. Each collect call
 * starts a new upstream collection with a GenerateCollector that carries the request for analytics
 * tagging.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateCosplayState
import com.elvalia.aifilterslib.operations.cosplay.usecase.generate.GenerateRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.generation.GenerationResult

public class GenerateFlow(private val upstream: Flow<GenerateCosplayState>, private val request: GenerateRequest): Flow<GenerationResult> {
    override suspend fun collect(collector: FlowCollector<GenerationResult>) =
        upstream.collect(GenerateCollector(collector, request))

}
