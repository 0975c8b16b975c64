package com.elvalia.aifilterslib.operations.zalrerio.usacase.generations

import analytics.signedurl.logCreationFinished
import app.contentlist.ContentListResponse
import app.data.wellaria.ZalreRioGenerationEntity
import app.data.wellaria.ZalreRioGenerationRepository
import com.elvalia.aifilterslib.AiFiltersConfig
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.channelFlow
import logging.LogMessage
import logging.LogSink
import app.model.AiMixVideoGenerationContext

/**
 * Use case responsible for managing the lifecycle of AI mix video generations.
 *
 * This class:
 * - Fetches wellaria video generations from a remote source (auto-refresh loop).
 * - Checks local storage for existing generations.
 * - Emits updated results as a list of domain models.
 */
class ZalreRioGenerationsUseCase(
    private val stateFetchRepository: StateFetchRepository,
    val generationLocalDataSource: ZalreRioGenerationRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig
) {

    /**
     * Fetches and observes wellaria video generation results for the given request.
     *
     * @param request Request containing all identifiers
     *                required to fetch wellaria video generations from remote source.
     * @return Flow of lists of [ZalreRioGenerationsUseCaseResult] objects.
     */
    fun getGenerations(
        request: ZalreRioGenerationsUseCaseRequest
    ): Flow<List<ZalreRioGenerationsUseCaseResult>> {
        return channelFlow {
            logger.log(LogMessage.InfoMessage("Fetching generations: Auto Refreshing"))

            // Polling runs in a child coroutine so it proceeds alongside the local observation
            // below; cancelling the collector of this flow also cancels the polling.
            launch {
                // Each pass re-reads local storage, so items resolved in an earlier pass drop out.
                // With a retryCount of zero or less no remote fetch happens, but local items are
                // still emitted.
                for (i in 0..<config.pollingConfig.repeatCount) {
                    // 2. fetch current list of generations from local data storage
                    val currentItems = generationLocalDataSource.dao.getAll()
                    logger.log(
                        LogMessage.InfoMessage(
                            "Fetched current generations from local : " +
                                    currentItems.size
                        )
                    )

                    // 3. filter out items with missing generation context
                    val itemsWithMissingContext = currentItems.filter {
                        // A null context marks a generation as still pending; a stored context,
                        // even one with null data, stops further fetching for that item.
                        it.zalreRioGenerationContext == null
                    }

                    itemsWithMissingContext.forEach { localModel ->
                        logger.log(
                            LogMessage.InfoMessage(
                                "Will fetch from remote data source to check generation state"
                            )
                        )

                        // forEach cannot break early, so this check skips the remaining remote
                        // calls once the scope is cancelled.
                        if (isActive) {
                            val result = stateFetchRepository.fetchState(StateFetchRepositoryRequest(
                                    appId = request.appID,
                                    appPlatform = request.appPlatform,
                                    operationType = request.operationType,
                                    correlationId = localModel.correlationID,
                                    stateName = request.stateName,
                                    responseType = ContentListResponse::class.java,
                                    stateFetchOptions = StateFetchOptions.RemoteOnly(pollingCount = 1, pollingInterval = 0)
                                ),
                            )

                            // On failure the item keeps its null context and is retried on the
                            // next pass.
                            when (result) {
                                is StateFetchResult.Failure -> {
                                    // Error: Cannot fetch generations from remote
                                    // we can ignore here
                                    // and continue for next generation
                                    logger.log(
                                        LogMessage.InfoMessage(
                                            "Failed while fetching wellaria generations from remote " +
                                                    result.error.message
                                        )
                                    )
                                }

                                is StateFetchResult.Success -> {
                                    logger.log(
                                        LogMessage.InfoMessage(
                                            "Fetched Successfully! " +
                                                    "Will be persist into database. " +
                                                    result.process.correlationId
                                        )
                                    )
                                    logCreationFinished(request.operationType)

                                    // SUCCESS
                                    val remoteZalreRioGeneration = result
                                        .data?.results
                                        ?.filterNotNull()
                                        ?.map { parsedItem ->
                                            AiMixVideoGenerationContext.ContentItem(
                                                url = parsedItem.videoId,
                                                dimensions = parsedItem.dimensions,
                                                videoUrl = parsedItem.videoUrl
                                            )
                                        }

                                    // When the response has no data or no results, data is
                                    // null but the context itself is non-null, so the item is not
                                    // polled again.
                                    val generationContext =
                                        AiMixVideoGenerationContext(
                                            data = remoteZalreRioGeneration
                                        )

                                    // The original correlationID and createdAt are carried over;
                                    // only the context comes from the remote result.
                                    val localZalreRioGenerationEntity =
                                        ZalreRioGenerationEntity(
                                            correlationID = localModel.correlationID,
                                            createdAt = localModel.createdAt,
                                            zalreRioGenerationContext = generationContext
                                        )

                                    // Persist the entity into local storage as success.
                                    generationLocalDataSource.dao.insert(
                                        entity =
                                            localZalreRioGenerationEntity
                                    )
                                }
                            }
                        }
                    }

                    // The delay also follows the last pass. With repeatCount 10 and an interval of
                    // 3000, polling spans about 30 seconds plus fetch time.
                    delay(config.pollingConfig.repeatIntervalInMillis)
                }
            }

            // Results reach the caller only through this local observation; rows inserted by the
            // polling loop surface here rather than being sent directly.
            generationLocalDataSource
                .dao
                .observeAll()
                .map { remoteModel ->
                    remoteModel.map { domainModel ->
                        ZalreRioGenerationsUseCaseResult(
                            generation = domainModel
                        )
                    }
                }.collectLatest {
                    logger.log(LogMessage.InfoMessage("Emitting updated wellaria generation items ${it.size}"))
                    // send suspends until downstream takes the list; collectLatest cancels a
                    // pending send when a newer list arrives, so only the latest state is
                    // delivered.
                    send(it)
                }
        }
    }
}
