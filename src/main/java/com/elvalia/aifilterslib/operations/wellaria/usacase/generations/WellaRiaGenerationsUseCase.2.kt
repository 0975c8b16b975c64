package com.elvalia.aifilterslib.operations.wellaria.usacase.generations

import wellaria.generation.WellaRiaGenerationEntity
import wellaria.generation.WellaRiaGenerationRepository
import wellaria.generation.WellaRiaProcessStateFetch
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRequest
import kotlinx.coroutines.flow.channelFlow
import logging.LogMessage
import logging.LogSink

class WellaRiaGenerationsUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val generationLocalDataSource: WellaRiaGenerationRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig
) {
    /**
     * Emits at most one result: the newest stored generation whose state fetch completed with a
     * successful generation. If none qualifies, it emits nothing and the flow completes.
     */
    fun getGenerations(request: WellaRiaGenerationsUseCaseRequest) = channelFlow {
        // Only NullPointerException is caught and logged. Other exceptions from the DAO or the
        // send propagate to the collector.
        try {
            // Rows are sorted newest first, so the first match is the latest. mapNotNull is eager,
            // so every row with a correlation ID is fetched before any result is checked.
            val generation = generationLocalDataSource.dao.getByAppId(appId = request.appID)
                .sortedByDescending { it.createdAt }.map { it.toDataModel() }.mapNotNull(
                    transform = {
                        val correlationID = it.wellaRiaGenerationContext?.correlationID
                        if (correlationID != null) {
                            // A fetch that throws turns into null and is dropped, so one failing
                            // row does not stop the others.
                            kotlin.runCatching {
                                stateFetchRepository.fetch(
                                    StateFetchRequest(
                                        appId = request.appPlatform,
                                        stateName = request.stateName,
                                        correlationID = correlationID,
                                        operationTypeName = request.operationType,
                                        invoiceToken = request.invoiceToken,
                                        host = config.configuration.aiHost
                                    )
                                )
                            }.getOrNull()
                        } else null
                    }
                ).filterIsInstance<WellaRiaProcessStateFetch.StateFetchResult.Completed>()
                .firstNotNullOfOrNull {
                    val generation = it.generationUnit?.wellaRiaGeneration
                    if (generation != null && generation.isSuccessful) {
                        it.generationUnit?.wellaRiaGeneration
                    } else {
                        null
                    }
                }
            if (generation != null) {
                // The entity has id 0 and takes its correlation ID and createdAt from the fetched
                // generation, not from the stored row.
                send(
                    WellaRiaGenerationsUseCaseResult(
                        generation = WellaRiaGenerationEntity(
                            id = 0,
                            correlationID = generation.id,
                            appId = request.appID,
                            createdAt = generation.finishTime,
                            wellaRiaGenerationContext = generation
                        )
                    )
                )
            }
        } catch (e: NullPointerException) {
            logger.log(message = LogMessage.ErrorMessage(throwable = e))
        }
    }
}
