/*
 * Exposes cosplay generations as a cold flow. Each collection builds a GenerationsFlowBlock from
 * this use case and the request, then runs it in the channel's producer scope.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generations

import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import app.cosplay2.CosplayGenerationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import logging.LogSink

class CosplayGenerationsUseCase(
    val stateFetchRepository: StateFetchRepository,
    val generationLocalDataSource: CosplayGenerationRepository,
    val logger: LogSink,
    val config: AiFiltersConfig,
) {
    fun getGenerations(request: CosplayGenerationsUseCaseRequest):
            Flow<List<CosplayGenerationsUseCaseResult>> = channelFlow {
        // Passing the use case gives the block its repositories, logger and config through the
        // public vals, and the producer scope lets it send lists from other coroutines.
        GenerationsFlowBlock(this@CosplayGenerationsUseCase, request).invoke(this)
    }
}
