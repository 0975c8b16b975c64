/*
 * Polls local storage a fixed number of rounds and asks the remote state repository about every
 * stored generation that has no context yet. A successful remote answer is turned into a
 * GalbeRioGenerationContext and written back under the same correlation ID and creation time. A
 * failure is only logged, and the generation is tried again in a later round. fetch is an
 * extension on CoroutineScope so it can check isActive between remote calls. The constructor
 * request supplies the app, operation and state names that fetchRemote puts into each repository
 * request.
 */
package com.elvalia.aifilterslib.operations.galberio.usecase.generations

import analytics.signedurl.logCreationFinished
import app.content2.ContentResponse
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import galberio.generation.GalbeRioGenerationEntity
import faceswapcontext.GalbeRioGenerationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import logging.LogMessage

class GalbeRioGenerationsFetcher(
    private val useCase: GalbeRioGenerationsUseCase,
    private val request: GalbeRioGenerationsUseCaseRequest
) {

    suspend fun CoroutineScope.fetch() {
        // Runs pollingConfig.repeatCount rounds; a count of zero or less makes no rounds, so
        // nothing is polled.
        repeat(useCase.config.pollingConfig.repeatCount) {
            val entities = useCase.generationLocalDataSource.galbeRioGenerationDao.getAllGenerations()

            useCase.logger.log(LogMessage.InfoMessage("Fetched current generations from local : ${entities.size}"))

            // only generations without a context still need their state fetched from remote
            entities
                .filter { it.galbeRioGenerationContext == null }
                .forEach { entity ->
                    useCase.logger.log(LogMessage.InfoMessage("Will fetch from remote data source to check generation state"))
                    // Checked before each remote call, so a cancelled scope stops sending requests
                    // partway through the current round.
                    if (isActive) fetchRemote(entity)
                }

            // Waits after every round, the last one included; delay is cancellable, so cancelling
            // the scope ends polling here.
            delay(useCase.config.pollingConfig.repeatIntervalInMillis)
        }
    }

    private suspend fun fetchRemote(entity: GalbeRioGenerationEntity) {
        // Asks for a single remote attempt with no interval, because the outer repeat loop already
        // does the retrying.
        val request = StateFetchRepositoryRequest(
            appId = this.request.appID,
            appPlatform = this.request.appPlatform,
            operationType = this.request.operationType,
            correlationId = entity.correlationID,
            stateName = this.request.stateName,
            responseType = ContentResponse::class.java,
            stateFetchOptions = StateFetchOptions.RemoteOnly(pollingCount = 1, pollingInterval = 0)
        )

        when (val stateFetchResult = useCase.stateFetchRepository.fetchState(request)) {
            is StateFetchResult.Failure -> {
                useCase.logger.log(
                    LogMessage.InfoMessage("Failed while fetching cosplay generations from remote ${stateFetchResult.error.message}")
                )
            }

            is StateFetchResult.Success -> {
                useCase.logger.log(
                    LogMessage.InfoMessage("Fetched Successfully! Will be persist into database. ${entity.correlationID}")
                )
                logCreationFinished(this.request.operationType)

                // Null data leaves items null; non-null data of another type would throw
                // ClassCastException at this cast.
                val contentResponse = stateFetchResult.data as ContentResponse?
                val items = contentResponse?.results?.filterNotNull()?.map { item ->
                    GalbeRioGenerationContext.Item(
                        promptId = item.promptId,
                        collectionId = item.collectionId,
                        dimensions = item.dimensions,
                        imageUrls = item.imageUrls,
                        images = item.images?.map { image ->
                            GalbeRioGenerationContext.Item.Image(
                                dimensions = image?.dimensions,
                                imageUrl = image?.imageUrl
                            )
                        }
                    )
                }

                // Copies correlationID and createdAt from the stored entity and adds the non-null
                // context, which is the field the filter in fetch checks.
                useCase.generationLocalDataSource.galbeRioGenerationDao.insertGeneration(
                    GalbeRioGenerationEntity(
                        correlationID = entity.correlationID,
                        createdAt = entity.createdAt,
                        galbeRioGenerationContext = GalbeRioGenerationContext(content = items)
                    )
                )
            }
        }
    }
}
