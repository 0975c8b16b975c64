/*
 * Polls the generation list for one upload, brings the locally stored result in line with it, and
 * reads a finished generation either raw or as UI items. The upload's path selects one of four
 * pipelines: "aiAvatar", "wellaRia", "zalreRio" (video, stored through the repository's separate
 * video calls) or, for any other value, galbeRio. checkResults collects that pipeline's
 * generations flow. It marks the stored entity successful once the matching generation has
 * content; otherwise, once three or more whole hours have passed since startTime, it deletes the
 * stored result and starts that pipeline again with the same correlation ID. The shared analytics
 * tag and label carry the upload's values while the check runs and are put back afterwards. The
 * analytics object and the result repository are process-wide singletons created on first use,
 * while each instance builds its own AiAvatarGenerationUseCase.
 */
package com.elvalia.cosplaylib.feature.talnerix.common.usecase

import android.app.Application
import app.tracking.AppAnalytics
import app.galberio.GalbeRioGenerationsRequest
import app.ai.mixvideo.ZalreRioGenerationsRequest
import app.cosplay.CosplayGenerationsRequest
import wellaria.WellaRiaRequest
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.common.UploadBaseArg
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentImageItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ResultData
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepositoryImpl
import kotlinx.coroutines.flow.collectLatest
import com.elvalia.cosplaylib.feature.talnerix.common.domain.CosplayResultRepository

/**
 * Instances keep no per-upload state, so one instance can check several uploads, but overlapping
 * calls write the same shared analytics tag and label.
 */
class GalbeRioUseCaseCheckProcess(
    appContext: Application
) {
    /**
     * Reuses the shared AppAnalytics instance and creates it from this Application only when none
     * exists yet; the non-null assertion holds because the branch above has just assigned it.
     */
    val analytics: AppAnalytics = run {
        if (AppAnalytics.instance == null) {
            AppAnalytics.instance = AppAnalytics(appContext)
        }
        AppAnalytics.instance!!
    }
    /**
     * Uses the same create-once pattern as analytics, so every instance of this class reads and
     * writes results through the one repository.
     */
    val cosplayResultRepository: CosplayResultRepository = run {
        if (CosplayResultRepositoryImpl.instance == null) {
            CosplayResultRepositoryImpl.instance = CosplayResultRepositoryImpl(appContext.applicationContext)
        }
        CosplayResultRepositoryImpl.instance!!
    }
    /**
     * Supplies the generation flows, the restart calls and the controllerModule used by the two
     * read methods below; unlike the two fields above, a new one is built for each instance.
     */
    val aiAvatarGenerationUseCase =
        AiAvatarGenerationUseCase(
            appContext = appContext,
        )

    /**
     * Suspends until the selected generations flow completes, because collectLatest returns only
     * then, and the analytics restore at the end waits for that. A null startTime becomes 0, so
     * elapsed time is counted from the epoch and every restart condition is met at once. A null
     * correlationId is passed to the delete and restart calls as an empty string.
     */
    suspend fun checkResults(uploadArgument: UploadBaseArg, correlationId: String?, startTime: Long?) {
        //before executing this, we need to change tag and label, once we get the result, we need to revert back to the original
        val currentPropertyTag = analytics.propertyTag
        // Both values are saved before they are overwritten so that the end of the method can put
        // them back.
        val currentPropertyLabel = analytics.propertyLabel
        // While the check runs, the shared tag and label hold this upload's collectionId and path.
        analytics.propertyTag = uploadArgument.collectionId
        analytics.propertyLabel = uploadArgument.path
        // Only these three literal paths are matched; any other path, including a different
        // spelling or case, falls through to the galbeRio branch at the end.
        when(uploadArgument.path) {
            "aiAvatar" -> {
                // The invoice token is the only value from the upload that goes into the
                // generations request.
                val param = AiAvatarGenerationUseCase.CosplayParam(
                    request = CosplayGenerationsRequest(uploadArgument.invoiceToken),
                )
                // collectLatest handles each emitted list in turn; if a newer list arrives while
                // the block for an older one is suspended, the older block is cancelled, so only
                // the latest list is sure to be processed to the end.
                aiAvatarGenerationUseCase.cosplayGenerations(param = param)
                    .collectLatest { generations ->
                        val generationIterator = generations.iterator()
                        while (generationIterator.hasNext()) {
                            val generation = generationIterator.next()
                            // The list holds every stored generation, so only this upload's own
                            // generation is checked.
                            if (generation.generation.correlationID != correlationId) continue
                            // A missing context and a context without content both lead to the
                            // same delete-and-restart. Unlike the other three branches, a list
                            // that lacks this upload's generation triggers nothing here, because
                            // non-matching entries are skipped above.
                            if (generation.generation.cosplayGenerationContext != null) {
                                // if content is not null, mark an existing entity as successful
                                if (generation.generation.cosplayGenerationContext?.content != null) {
                                    val entity = cosplayResultRepository.getCosplayResult(generation.generation.correlationID)
                                    // Only an entity that exists and is not yet successful is
                                    // updated, so repeated lists with the same finished generation
                                    // cause at most one write; a missing entity is not created.
                                    if (entity != null && entity.isSuccessful.not()) {
                                        entity.isSuccessful = true
                                        cosplayResultRepository.updateCosplayResult(entity)
                                    }
                                } else {
                                    // if content is null and the process is older than 2 hours, delete the result and start a new process
                                    if (calculateElapsedTime(startTime ?: 0) > 2) {
                                        // calculateElapsedTime returns whole hours by integer
                                        // division, so "> 2" needs at least three. A start 2 h 59
                                        // min ago gives 10,740,000 / 3,600,000 = 2, and nothing
                                        // happens; a start 3 h ago gives 3, and the result is
                                        // deleted.
                                        cosplayResultRepository.deleteResult(correlationId ?: "")
                                        // Deletion comes first; then the pipeline is started again
                                        // with the same correlation ID string that was just
                                        // deleted.
                                        aiAvatarGenerationUseCase.startCosplay(correlationId ?: "")
                                    }
                                }
                            } else {
                                // if there is no content and the process is older than 2 hours, start a new process
                                if (calculateElapsedTime(startTime ?: 0) > 2) {
                                    cosplayResultRepository.deleteResult(correlationId ?: "")
                                    aiAvatarGenerationUseCase.startCosplay(correlationId ?: "")
                                }
                            }
                        }
                    }
            }

            "wellaRia" -> {
                val param = AiAvatarGenerationUseCase.WellaRiaParam(
                    request = WellaRiaRequest(uploadArgument.invoiceToken),
                )
                // The same flow pattern as the aiAvatar branch, but this branch also handles a
                // list that lacks this upload's generation.
                aiAvatarGenerationUseCase.wellaRiaGenerations(param = param)
                    .collectLatest { generations ->
                        val generationIterator = generations.iterator()
                        while (generationIterator.hasNext()) {
                            val generation = generationIterator.next()
                            // A match is handled at once; the else-if below is evaluated only for
                            // entries that do not match.
                            if (generation.generation.correlationID == correlationId) {
                                // if wellaRiaGenerationContext has items, mark an existing entity as successful
                                if (generation.generation.wellaRiaGenerationContext?.content != null) {
                                    // A non-null content counts as finished even if it is an empty
                                    // list.
                                    val entity = cosplayResultRepository.getCosplayResult(generation.generation.correlationID)
                                    if (entity != null && entity.isSuccessful.not()) {
                                        entity.isSuccessful = true
                                        cosplayResultRepository.updateCosplayResult(entity)
                                    }
                                } else {
                                    // if wellaRiaGenerationContext is null and the process is older than 2 hours, delete the result and start a new process
                                    if (calculateElapsedTime(startTime ?: 0) > 2) {
                                        cosplayResultRepository.deleteResult(correlationId ?: "")
                                        aiAvatarGenerationUseCase.startWellaRia(correlationId ?: "")
                                    }
                                }
                            } else if (!generationIterator.hasNext() && generations.none { it.generation.correlationID == correlationId }) {
                                // if this upload's generation is missing from the list, start a new process if the process is older than 2 hours
                                if (calculateElapsedTime(startTime ?: 0) > 2) {
                                    // This branch runs only on the last entry, and only when no
                                    // entry in the whole list matched, so the age check runs at
                                    // most once per list. An empty list never enters the loop and
                                    // so triggers no restart.
                                    cosplayResultRepository.deleteResult(correlationId ?: "")
                                    aiAvatarGenerationUseCase.startWellaRia(correlationId ?: "")
                                }
                            }
                        }
                    }
            }

            "zalreRio" -> {
                // Video results use the video side of the repository: getCosplayVideoResult,
                // updateCosplayVideoResult and deleteVideoResult replace the image calls, and
                // success is judged by the context's data rather than its content.
                val param = AiAvatarGenerationUseCase.ZalreRioParam(
                    request = ZalreRioGenerationsRequest(uploadArgument.invoiceToken),
                )
                aiAvatarGenerationUseCase.zalreRioGenerations(param = param)
                    .collectLatest { generations ->
                        val generationIterator = generations.iterator()
                        while (generationIterator.hasNext()) {
                            val generation = generationIterator.next()
                            if (generation.generation.correlationID == correlationId) {
                                // if the video generationContext has items, mark an existing entity as successful
                                if (generation.generation.zalreRioGenerationContext?.data != null) {
                                    val entity = cosplayResultRepository.getCosplayVideoResult(generation.generation.correlationID)
                                    if (entity != null && entity.isSuccessful.not()) {
                                        entity.isSuccessful = true
                                        cosplayResultRepository.updateCosplayVideoResult(entity)
                                    }
                                } else {
                                    // if the video generationContext is null and the process is older than 2 hours, delete the result and start a new process
                                    if (calculateElapsedTime(startTime ?: 0) > 2) {
                                        cosplayResultRepository.deleteVideoResult(correlationId ?: "")
                                        aiAvatarGenerationUseCase.startZalreRio(correlationId ?: "")
                                    }
                                }
                            } else if (!generationIterator.hasNext() && generations.none { it.generation.correlationID == correlationId }) {
                                // if this upload's generation is missing from the list, start a new process if the process is older than 2 hours
                                if (calculateElapsedTime(startTime ?: 0) > 2) {
                                    // Like the matched case above, a missing video generation
                                    // removes the video result, not the image result, before
                                    // zalreRio is started again.
                                    cosplayResultRepository.deleteVideoResult(correlationId ?: "")
                                    aiAvatarGenerationUseCase.startZalreRio(correlationId ?: "")
                                }
                            }
                        }
                    }
            }

            else -> {
                // The fallback branch for every path not matched above.
                val param = AiAvatarGenerationUseCase.GalbeRioParam(
                    request = GalbeRioGenerationsRequest(uploadArgument.invoiceToken),
                )
                aiAvatarGenerationUseCase.galbeRioGenerations(param = param)
                    .collectLatest { generations ->
                        val generationIterator = generations.iterator()
                        while (generationIterator.hasNext()) {
                            val generation = generationIterator.next()
                            if (generation.generation.correlationID == correlationId) {
                                // if galbeRioGenerationContext has items, mark an existing entity as successful
                                if (generation.generation.galbeRioGenerationContext?.content != null) {
                                    val entity = cosplayResultRepository.getCosplayResult(generation.generation.correlationID)
                                    if (entity != null && entity.isSuccessful.not()) {
                                        entity.isSuccessful = true
                                        cosplayResultRepository.updateCosplayResult(entity)
                                    }
                                } else {
                                    // if galbeRioGenerationContext is null and the process is older than 2 hours, delete the result and start a new process
                                    if (calculateElapsedTime(startTime ?: 0) > 2) {
                                        cosplayResultRepository.deleteResult(correlationId ?: "")
                                        // A missing context, missing content and a list that lacks
                                        // this upload's generation all end in the same
                                        // delete-and-restart once the age check passes.
                                        aiAvatarGenerationUseCase.startGalbeRio(correlationId ?: "")
                                    }
                                }
                            } else if (!generationIterator.hasNext() && generations.none { it.generation.correlationID == correlationId }) {
                                // if this upload's generation is missing from the list, start a new process if the process is older than 2 hours
                                if (calculateElapsedTime(startTime ?: 0) > 2) {
                                    cosplayResultRepository.deleteResult(correlationId ?: "")
                                    aiAvatarGenerationUseCase.startGalbeRio(correlationId ?: "")
                                }
                            }
                        }
                    }
            }
        }
        //set back the original tag and label unless they were changed meanwhile
        if (analytics.propertyTag == uploadArgument.collectionId) {
            // Tag and label are checked separately, so one can be restored while the other is left
            // as another caller set it.
            analytics.propertyTag = currentPropertyTag
        }
        if (analytics.propertyLabel == uploadArgument.path) {
            analytics.propertyLabel = currentPropertyLabel
        }
    }

    /**
     * Looks up the raw generation for one correlation ID through the controller of the path's
     * pipeline and returns it untyped. It never throws an Exception: any Exception from the
     * controller lookup or from getGeneration becomes null, and unlike checkResults it neither
     * touches analytics nor changes stored results.
     */
    suspend fun getGenerationResult(uploadArgument: UploadBaseArg, correlationId: String): Any? {
        return try {
            // any other path is handled as face swap
            when(uploadArgument.path) {
                "aiAvatar" -> {
                    // createAiFilterController() is an argument, so it runs on every call, whether
                    // or not getOrCreateCosplayController ends up using the new controller.
                    aiAvatarGenerationUseCase
                        .controllerModule
                        .getAiFilters()
                        .getOrCreateCosplayController(aiAvatarGenerationUseCase.controllerModule.createAiFilterController())
                        .getGeneration(correlationId).generation
                }

                "wellaRia" -> {
                    aiAvatarGenerationUseCase
                        .controllerModule
                        .getAiFilters()
                        .getOrCreateWellaRiaController(aiAvatarGenerationUseCase.controllerModule.createAiFilterController())
                        .getGeneration(correlationId).generation
                }

                "zalreRio" -> {
                    aiAvatarGenerationUseCase
                        .controllerModule
                        .getAiFilters()
                        .getOrCreateZalreRioController(aiAvatarGenerationUseCase.controllerModule.createAiFilterController())
                        .getGeneration(correlationId).generation
                }
                else -> {
                    aiAvatarGenerationUseCase
                        .controllerModule
                        .getAiFilters()
                        .getOrCreateGalbeRioController(aiAvatarGenerationUseCase.controllerModule.createAiFilterController())
                        .getGeneration(correlationId).generation
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Uses the same controller lookup as getGenerationResult but turns the generation's content
     * into ContentItem entries for the UI. It returns null only when an exception is thrown; a
     * generation with no context or no content yields a ResultData that wraps a null list.
     */
    suspend fun getResultUiData(uploadArgument: UploadBaseArg, correlationId: String): ResultData? {
        return try {
            when(uploadArgument.path) {
                "aiAvatar" -> {
                    val generation = aiAvatarGenerationUseCase
                        .controllerModule
                        .getAiFilters()
                        .getOrCreateCosplayController(aiAvatarGenerationUseCase.controllerModule.createAiFilterController())
                        .getGeneration(correlationId).generation
                    // Null items in content are not dropped: each becomes a ContentItem.Cosplay
                    // whose fields are all null, so the mapped list keeps the length and order of
                    // content. The same applies to null entries in images.
                    val list = generation.cosplayGenerationContext?.content?.map { item ->
                        ContentItem.Cosplay(
                            prompt_id = item?.promptId,
                            collection_id = item?.collectionId,
                            dimensions = item?.dimensions,
                            image_urls = item?.imageUrls,
                            images = item?.images?.map { image ->
                                ContentImageItem(
                                    dimensions = image?.dimensions,
                                    image_url = image?.imageUrl
                                )
                            }
                        )
                    }
                    ResultData(list)
                }

                "wellaRia" -> {
                    val generation = aiAvatarGenerationUseCase
                        .controllerModule
                        .getAiFilters()
                        .getOrCreateWellaRiaController(aiAvatarGenerationUseCase.controllerModule.createAiFilterController())
                        .getGeneration(correlationId).generation
                    // Maps field for field exactly like the aiAvatar branch, only from
                    // wellaRiaGenerationContext.
                    val list = generation.wellaRiaGenerationContext?.content?.map { item ->
                        ContentItem.Cosplay(
                            prompt_id = item?.promptId,
                            collection_id = item?.collectionId,
                            dimensions = item?.dimensions,
                            image_urls = item?.imageUrls,
                            images = item?.images?.map { image ->
                                ContentImageItem(
                                    dimensions = image?.dimensions,
                                    image_url = image?.imageUrl
                                )
                            }
                        )
                    }
                    ResultData(list)
                }

                "zalreRio" -> {
                    val generation = aiAvatarGenerationUseCase
                        .controllerModule
                        .getAiFilters()
                        .getOrCreateZalreRioController(aiAvatarGenerationUseCase.controllerModule.createAiFilterController())
                        .getGeneration(correlationId).generation
                    // Video items carry only dimensions and the video's URL. They have no promptId
                    // or per-image list.
                    val list = generation.zalreRioGenerationContext?.data?.map { item ->
                        ContentItem.CosplayVideo(
                            videoId = null,
                            dimensions = item?.dimensions,
                            videoUrl = item?.videoUrl
                        )
                    }
                    // ResultData receives CosplayVideo items here and Cosplay items in the other
                    // branches, so code that reads it must handle both kinds.
                    ResultData(list)
                }
                else -> {
                    val generation = aiAvatarGenerationUseCase
                        .controllerModule
                        .getAiFilters()
                        .getOrCreateGalbeRioController(aiAvatarGenerationUseCase.controllerModule.createAiFilterController())
                        .getGeneration(correlationId).generation
                    // galbeRio content is mapped into the same Cosplay shape as aiAvatar and
                    // wellaRia, so the UI sees no difference between these three image pipelines.
                    val list = generation.galbeRioGenerationContext?.content?.map { item ->
                        ContentItem.Cosplay(
                            prompt_id = item?.promptId,
                            collection_id = item?.collectionId,
                            dimensions = item?.dimensions,
                            image_urls = item?.imageUrls,
                            images = item?.images?.map { image ->
                                ContentImageItem(
                                    dimensions = image?.dimensions,
                                    image_url = image?.imageUrl
                                )
                            }
                        )
                    }
                    ResultData(list)
                }
            }
        } catch (e: Exception) {
            // Any Exception, including one from the controller lookup, yields null instead of
            // reaching the caller.
            null
        }
    }

    /**
     * Counts only whole hours since started, truncated toward zero. A start time in the future
     * gives zero or a negative count, which never exceeds 2, so it never triggers a restart.
     */
    private fun calculateElapsedTime(started: Long): Long {
        val aiProcessTimeMilliSec: Long = System.currentTimeMillis()
        // Divides by 3,600,000 ms per hour, so 7,300,000 ms elapsed gives 2 and 10,800,000 ms
        // gives 3.
        val elapsedHours = (aiProcessTimeMilliSec - started) / 3600000
        return elapsedHours
    }
}
