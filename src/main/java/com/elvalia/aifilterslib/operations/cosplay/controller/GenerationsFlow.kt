/*
 * Presents the generations use-case flow as lists of GenerationWrapper. Every collect call
 * collects upstream afresh through a new GenerationsCollector, so each list received yields one
 * list emitted.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import com.elvalia.aifilterslib.operations.cosplay.usecase.generations.CosplayGenerationsUseCaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.generation.GenerationWrapper

public class GenerationsFlow(private val upstream: Flow<List<CosplayGenerationsUseCaseResult>>):
    Flow<List<GenerationWrapper>> {
    override suspend fun collect(collector: FlowCollector<List<GenerationWrapper>>) =
        upstream.collect(GenerationsCollector(collector))

}
