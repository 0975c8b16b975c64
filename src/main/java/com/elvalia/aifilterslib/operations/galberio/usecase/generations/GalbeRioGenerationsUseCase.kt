/*
 * Serves generation lists as a cold Flow: each collection starts a channelFlow whose producer runs
 * a GenerationsChannelBlock built from this use case, with its repository, local data source,
 * logger and config, plus the request.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generations

import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import galberio.generation.GalbeRioGenerationDaoHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import logging.LogSink

class GalbeRioGenerationsUseCase(
    val stateFetchRepository: StateFetchRepository,
    val generationLocalDataSource: GalbeRioGenerationDaoHolder,
    val logger: LogSink,
    val config: AiFiltersConfig
) {

    /**
     * Nothing runs until the flow is collected; each collector gets its own block, and the flow
     * completes once run and any coroutines it launches finish.
     */
    fun getGenerations(
        request: GalbeRioGenerationsUseCaseRequest
    ): Flow<List<GalbeRioGenerationsUseCaseResult>> = channelFlow {
        with(GenerationsChannelBlock(this@GalbeRioGenerationsUseCase, request)) { run() }
    }
}
