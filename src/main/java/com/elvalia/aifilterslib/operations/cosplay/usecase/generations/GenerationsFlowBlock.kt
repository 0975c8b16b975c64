/*
 * Streams the locally stored cosplay generations into a producer channel while a child coroutine
 * polls remote state for generations that have no content yet. Each polling round rereads every
 * local entity and fetches remote state once for each entity whose context is null. Results are
 * converted into ContentResponse items and written back through the DAO, then the round waits the
 * configured interval. The collector maps the DAO's observed list to use-case results and sends it
 * on the channel. Updates therefore reach consumers through the stored data rather than directly
 * from the poller.
 */
package com.elvalia.aifilterslib.operations.cosplay.usecase.generations

import analytics.signedurl.logCreationFinished
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchOptions
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchRepositoryRequest
import com.elvalia.aifilterslib.core.repository.statefetch.StateFetchResult
import content.ContentListResponse
import app.cosplay2.CosplayGenerationEntity
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.LogMessage
import app.cosplay.model.ContentResponse

class GenerationsFlowBlock(
  private val useCase: CosplayGenerationsUseCase,
  private val request: CosplayGenerationsUseCaseRequest
) {

  suspend fun invoke(channel: ProducerScope<List<CosplayGenerationsUseCaseResult>>) {
    useCase.logger.log(LogMessage.InfoMessage("Fetching generations: Auto Refreshing"))

    // Polls the remote state of generations that have no content yet, a fixed number of rounds.
    channel.launch {
      val settings = useCase.config.pollingConfig

      repeat(settings.repeatCount) {
        // The entities are reread every round, so the null-context filter skips any generation
        // that was filled in during an earlier round.
        val currentGenerations = useCase.generationLocalDataSource.cosplayGenerationDao.getAllCosplayGenerations()
        useCase.logger.log(LogMessage.InfoMessage("Fetched current generations from local : ${currentGenerations.size}"))

        currentGenerations.filter { it.cosplayGenerationContext == null }.forEach { cosplayGenerationEntity ->
          useCase.logger.log(LogMessage.InfoMessage("Will fetch from remote data source to check generation state"))

          if (isActive) {
            // Only one remote attempt with no interval is made per entity per round; the outer
            // repeat supplies the retries. For example, repeatCount 5 gives a pending generation
            // at most 5 fetches.
            val cosplayGenerationResult = useCase.stateFetchRepository.fetchState(
              StateFetchRepositoryRequest(
                appId = request.appID,
                appPlatform = request.appPlatform,
                operationType = request.operationType,
                correlationId = cosplayGenerationEntity.correlationID,
                stateName = request.stateName,
                stateFetchOptions = StateFetchOptions.RemoteOnly(pollingCount = 1, pollingInterval = 0),
                responseType = ContentListResponse::class.java
              )
            )

            when (cosplayGenerationResult) {
              is StateFetchResult.Failure -> {
                // A failure is only logged, and the entity keeps a null context, so it is fetched
                // again next round.
                useCase.logger.log(LogMessage.InfoMessage("Failed while fetching cosplay generations from remote ${cosplayGenerationResult.error.message}"))
              }
              is StateFetchResult.Success -> {
                useCase.logger.log(LogMessage.InfoMessage("Fetched Successfully! Will be persist into database. ${cosplayGenerationResult.process.correlationId}"))

                logCreationFinished(
                  request.operationType
                )

                // Null entries in resultList are dropped, but null image entries become items with
                // null URL and dimensions. Null data yields a null list that is still wrapped in a
                // ContentResponse, so the entity stops being polled.
                with(cosplayGenerationResult.data) {
                  this
                    ?.resultList
                    ?.filterNotNull()
                    ?.map { contentItem ->
                      ContentResponse.ContentItem2(
                        collectionId = contentItem.collectionId,
                        promptId = contentItem.promptId,
                        images = contentItem
                          .images
                          ?.map { contentImageItem ->
                            ContentResponse.ContentItem2.ContentImageItem2(
                              imageUrl = contentImageItem?.imageUrl,
                              dimensions = contentImageItem?.dimensions
                            )
                          },
                        dimensions = contentItem.dimensions,
                        imageUrls = contentItem.imageUrls
                      )
                    }
                }.also { contentItemList ->
                  val updatedGeneration = CosplayGenerationEntity(
                    correlationID = cosplayGenerationEntity.correlationID,
                    createdAt = cosplayGenerationEntity.createdAt,
                    modelId = cosplayGenerationEntity.modelId,
                    cosplayGenerationContext = ContentResponse(
                      content = contentItemList
                    )
                  )

                  // The rebuilt entity copies correlationID, createdAt and modelId, so only the
                  // context changes.
                  useCase.generationLocalDataSource.cosplayGenerationDao.insert(updatedGeneration)
                }
              }
            }
          }
        }

        // The delay also runs after the final round.
        delay(useCase.config.pollingConfig.repeatIntervalInMillis)
      }
    }

    // collectLatest cancels a pending send when a newer list arrives, so a slow consumer receives
    // the latest list, not every one.
    useCase.generationLocalDataSource.cosplayGenerationDao.observeAll().map { generationContexts ->
      generationContexts.map { generationContext ->
        CosplayGenerationsUseCaseResult(generationContext)
      }
    }.collectLatest { listCosplayGenerationsUseCaseResult ->
      useCase.logger.log(LogMessage.InfoMessage("Emitting updated cosplay generation items ${listCosplayGenerationsUseCaseResult.size}"))
      channel.send(listCosplayGenerationsUseCaseResult)
    }
  }
}
