/*
 * Adapts the generations use-case flow so each emitted result list becomes a list of
 * GenerationHolder, in the same order and size. An empty list gives an empty list. Each collect
 * restarts the wrapped flow.
 */
package com.elvalia.aifilterslib.operations.galberio.controller

import com.elvalia.aifilterslib.operations.galberio.usecase.generations.GalbeRioGenerationsUseCaseResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.galberio.state.GenerationHolder

class GetGenerationsFlow(
    private val flow: Flow<List<GalbeRioGenerationsUseCaseResult>>,
) : Flow<List<GenerationHolder>> {
    override suspend fun collect(collector: FlowCollector<List<GenerationHolder>>) {
        flow
            .collect {
                // Emits one list for each upstream list.
                collector.emit(
                    it.map { useCaseResult ->
                        GenerationHolder(useCaseResult.generation)
                    }
                )
            }
    }
}
