/*
 * Streams the locally stored generations to a collector while a background loop fills in missing
 * results from the server. Inside one channelFlow, a launched coroutine polls the local DAO a
 * configured number of times, asks the state fetch repository once per generation lacking a
 * context, and writes the converted ContentResponse back with insert. The outer collector observes
 * the DAO, so each insert re-emits the whole list as use-case results. Cancelling the collector
 * also cancels the polling coroutine, since both run in the same channelFlow scope.
 */
package com.elvalia.aifilterslib.operations.wellaria.usacase.generations

import wellaria.context.WellaRiaGenerationContext
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepository
import wellaria.generation.WellaRiaGenerationRepository
import analytics.signedurl.logCreationFinished
import app.content.ContentResponse
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.LogMessage
import logging.LogSink
import com.elvalia.aifilterslib.AiFiltersConfig

class WellaRiaGenerationsUseCase(
    private val stateFetchRepository: StateFetchRepository,
    private val generationLocalDataSource: WellaRiaGenerationRepository,
    private val logger: LogSink,
    private val config: AiFiltersConfig
) {
    /**
     * Returns a cold flow, so nothing polls or observes until it is collected, and each collector
     * starts its own polling loop.
     */
    fun getGenerations(
        request: WellaRiaGenerationsUseCaseRequest
    ) = channelFlow {
        logger.log(LogMessage.InfoMessage("Fetching generations: Auto Refreshing"))

        /**
         * Here check the local DB data
         * to see if there is any local generation object available
         *
         * if wellaRiaGenerationContext is not null:
         *   we assume that it is already fetched and stored
         *
         * if wellaRiaGenerationContext is null:
         *    we assume that we need to fetch it from remote
         */

        //refresh the state of generations that have no context yet
        launch {
            // Runs repeatCount passes with a delay after each one; for example, a repeatCount of 5
            // and an interval of 2000 ms gives five passes over roughly ten seconds plus fetch
            // time, and zero means no polling, so the flow only mirrors the database.
            repeat(config.pollingConfig.repeatCount) {
                //fetch all generations from local data source
                val currentGenerationsFromLocal = generationLocalDataSource.wellaRiaGenerationDao.getAll()
                logger.log(
                    LogMessage.InfoMessage(
                        "Fetched current generations from local : ${currentGenerationsFromLocal.size}"
                    )
                )

                //filter out generations that are already fetched
                val generationsThatNeedToBeFetched = currentGenerationsFromLocal.filter {
                    // A null context marks a generation whose result is not stored yet; once a
                    // pass stores a context, later passes skip that generation.
                    it.wellaRiaGenerationContext == null
                }

                //check remote data source for each generation
                generationsThatNeedToBeFetched.forEach { generation ->

                    logger.log(
                        LogMessage.InfoMessage(
                            "Will fetch from remote data source to check generation state"
                        )
                    )

                    //fetch generation from remote data source
                    if (isActive) {
                        // The isActive check above stops new requests once the flow is cancelled,
                        // and RemoteOnly with one poll and zero interval makes each pass a single
                        // remote check, leaving repetition to the outer loop.
                        val stateFetchRepositoryRequest = StateFetchRepositoryRequest(
                            appId = request.appID,
                            appPlatform = request.appPlatform,
                            operationType = request.operationType,
                            correlationId = generation.correlationID,
                            stateName = request.stateName,
                            responseType = ContentResponse::class.java,
                            stateFetchOptions = StateFetchOptions.RemoteOnly(pollingCount = 1, pollingInterval = 0)
                        )

                        // Failures are only logged, so the generation keeps a null context and is
                        // tried again on the next pass.
                        when (val result = stateFetchRepository.fetchState(stateFetchRepositoryRequest)) {
                            is StateFetchResult.Failure -> {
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
                                        "Fetched Successfully! Will be persist into database. " +
                                                result.process.correlationId
                                    )
                                )

                                // Analytics for a finished creation is logged on each successful
                                // fetch, before the response is converted.
                                logCreationFinished(request.operationType)

                                // This is a nullable cast, so a null data value gives a null item
                                // list, yet the generation still gets a non-null context and is
                                // not fetched again.
                                val typedResponse = result.data as ContentResponse?

                                val dataResPropertyList = typedResponse?.resultList?.filterNotNull()?.map { result ->
                                    WellaRiaGenerationContext.ContentItem(
                                        promptId = result.promptId,
                                        collectionId = result.collectionId,
                                        dimensions = result.dimensions,
                                        imageUrls = result.imageUrls,
                                        images = result.images?.map { image ->
                                            WellaRiaGenerationContext.ContentImageItem(
                                                dimensions = image?.dimensions,
                                                imageUrl = image?.imageUrl
                                            )
                                        }
                                    )
                                }

                                //set context object to this generation
                                //add generation to local data source
                                generationLocalDataSource.wellaRiaGenerationDao.insert(
                                    generation.copy(
                                        wellaRiaGenerationContext = WellaRiaGenerationContext(
                                            dataResPropertyList
                                        )
                                    )
                                )
                            }
                        }
                    }
                }

                //wait for a while
                delay(config.pollingConfig.repeatIntervalInMillis)
            }
        }

        // Each DAO emission is mapped to result wrappers, and collectLatest drops an unfinished
        // send when newer data arrives, so the consumer gets the latest list.
        generationLocalDataSource.wellaRiaGenerationDao.observeAll().map { localGenerations ->
            localGenerations.map { generation ->
                WellaRiaGenerationsUseCaseResult(
                    generation = generation,
                )
            }
        }.collectLatest { result ->
            logger.log(LogMessage.InfoMessage("Emitting updated wellaria generation items ${result.size}"))
            // The send suspends until the channel accepts the list, which holds back this
            // collector while downstream is slow.
            send(result)
        }
    }
}
