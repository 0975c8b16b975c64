/*
 * Converts each emitted list of use-case results into a list of GenerationWrapper, keeping order
 * and size. An empty list is forwarded as an empty list.
 */
package com.elvalia.aifilterslib.operations.cosplay.controller

import com.elvalia.aifilterslib.operations.cosplay.usecase.generations.CosplayGenerationsUseCaseResult
import kotlinx.coroutines.flow.FlowCollector
import app.generation.GenerationWrapper

public class GenerationsCollector(private val collector: FlowCollector<List<GenerationWrapper>>):
    FlowCollector<List<CosplayGenerationsUseCaseResult>> {
    override suspend fun emit(value: List<CosplayGenerationsUseCaseResult>) {
        val wrapped = value.map { result -> GenerationWrapper(result.generation) }
        collector.emit(wrapped)
    }

}
