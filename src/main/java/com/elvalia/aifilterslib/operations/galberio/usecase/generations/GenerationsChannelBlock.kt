/*
 * Sends every change to the locally stored generations into a producer channel, wrapped as
 * use-case results, while a background fetcher polls the remote side and writes into that same
 * table.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generations

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.LogMessage

class GenerationsChannelBlock(
    private val useCase: GalbeRioGenerationsUseCase,
    private val request: GalbeRioGenerationsUseCaseRequest
) {

    suspend fun ProducerScope<List<GalbeRioGenerationsUseCaseResult>>.run() {
        useCase.logger.log(LogMessage.InfoMessage("Fetching generations: Auto Refreshing"))
        val fetcher = GalbeRioGenerationsFetcher(
            useCase = useCase,
            request = request
        )
        // A child of the producer scope, so polling runs alongside observation and is cancelled
        // along with the producer.
        launch { with(fetcher) { fetch() } }
        useCase.generationLocalDataSource.galbeRioGenerationDao.observeAll()
            .map { entities -> entities.map { GalbeRioGenerationsUseCaseResult(generation = it) } }
            .collectLatest { results ->
                useCase.logger.log(LogMessage.InfoMessage("Emitting updated cosplay generation items ${results.size}"))
                // If a newer list arrives while this send is suspended, collectLatest cancels the
                // send, so a slow receiver gets the newest list rather than a backlog.
                send(results)
            }
    }
}
