/*
 * Polls a remote generation job once and reconciles its state with the entities stored locally for
 * that job. invoke takes the correlation id and start time from whichever entity in Param is set,
 * fetches the job through GalbeRioResultUseCase on the IO dispatcher, then branches on
 * operationType and the returned process state. A completed job has its returned content copied
 * into the matching repository entity the first time, and a success is logged. A failed or stale
 * job has its local entity reset or deleted, and a failure is logged. Success carries the stored
 * entity, Loading is passed through, and every other path returns Error.
 */
package cosplay.ai.talnerix.common.usecase

import cosplay.ai.talnerix.common.data.model.result.ZalreRioGenerationResultData
import cosplay.ai.talnerix.common.data.model.result.AiVideoResultEntity
import cosplay.ai.talnerix.common.data.model.result.AnimateDiffResultEntity
import cosplay.ai.talnerix.common.data.model.result.ContentItem
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.data.model.result.ResultData
import cosplay.ai.talnerix.common.data.model.result.response.GenericResponseData
import cosplay.ai.core.base.network.NetworkResponse
import app.install.InstallAgeTracker
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.CosplayResultRepository
import tracking.EventTracker

/**
 * eventProvider is not kept as a property; the same instance feeds both the public tracker and the
 * private creation logger built below.
 */
class CheckResultUseCase @Inject constructor(eventProvider: InstallAgeTracker,
                                             private val galbeRioResultUseCase: GalbeRioResultUseCase, private val cosplayResultRepository: CosplayResultRepository) {
    /**
     * operationType picks the branch below and must match the strings compared there exactly. An
     * unknown value never completes and only reaches the age check on cosplayResultEntity and
     * aiVideoResultEntity.
     */
    data class Param(val app_id: String, val operationType: String = "cosplay", val cosplayResultEntity: CosplayResultEntity? = null, val animateDiffResultEntity: AnimateDiffResultEntity? = null, val aiVideoResultEntity: AiVideoResultEntity? = null)

    /**
     * Within this class the tracker is only read by the three let blocks in invoke, which discard
     * what they read.
     */
    val eventTracker = EventTracker(eventProvider)
    /**
     * Receives every outcome logged by invoke. Each call passes the elapsed time in milliseconds
     * as a string, "success" or "fail", and an optional list of ids taken from the entity's upload
     * argument.
     */
    private val resultReporter = CreationEventLogger(eventProvider)
    /**
     * Declared as operator so callers can write useCase(params). Exceptions other than
     * cancellation are turned into an Error whose first field holds the exception text.
     */
    suspend operator fun  invoke(params: Param): NetworkResponse<Any> {
        try {
            // The remote fetch and all repository reads, writes and deletes run on the IO
            // dispatcher, so callers may invoke this from the main thread.
            return withContext(Dispatchers.IO) {
                // The elvis chain gives precedence to the cosplay entity, then animate-diff, then
                // AI video. If a caller sets more than one entity, the id comes from the first
                // non-null one, whatever operationType says.
                var correlationId = params.cosplayResultEntity?.correlation_id ?: params.animateDiffResultEntity?.correlation_id ?: params.aiVideoResultEntity?.correlation_id
                // Only used to compute processTime for logging. For example, a start time of 1_000
                // and a current time of 61_000 give "60000". If every entity is null, the full
                // current epoch time is reported.
                var startTimeParam = params.cosplayResultEntity?.startTime ?: params.animateDiffResultEntity?.startTime ?: params.aiVideoResultEntity?.startTime

                // Tracker hook for each pending entity; has no side effects
                params.animateDiffResultEntity?.let {
                    it.correlation_id
                    eventTracker.eventProvider
                }
                params.cosplayResultEntity?.let {
                    it.correlation_id
                    eventTracker.eventProvider
                }
                params.aiVideoResultEntity?.let {
                    it.correlation_id
                    eventTracker.eventProvider
                }

                // A missing correlation id is sent as an empty string rather than failing here.
                // operation_type is forwarded unchanged, so the server sees the same string that
                // selects the branch below.
                var result: NetworkResponse<GenericResponseData?> = galbeRioResultUseCase.fetchResult(GalbeRioResultUseCase.Param(app_id = params.app_id, correlation_id = correlationId.orEmpty(), operation_type = params.operationType))
                // The three branches cover Success, Error and Loading. Inside Success, the first
                // completion check whose operationType and sub_state both match returns, and
                // anything unmatched falls through to the staleness handling near the end.
                when (result) {
                    is NetworkResponse.Success -> {
                        // anim diff loss
                        if (params.operationType == "animate-diff" && "ANIMATE_DIFF_PROCESS_COMPLETED" == (result.data as GenericResponseData?)?.process?.sub_state) {
                            // The stored row is re-read by correlation id instead of using
                            // params.animateDiffResultEntity, so the check below sees what is
                            // currently persisted.
                            var cosplayResultEntity = cosplayResultRepository.getAnimateDiffResult(correlationId)
                            if (cosplayResultEntity != null) {
                                // Results are written and logged only once. A later poll that
                                // finds resultUiData already set skips the write and the logging,
                                // and returns the stored entity as is.
                                if (cosplayResultEntity.resultUiData == null) {
                                    // The flag set here later decides whether a failure is logged
                                    // when this entity is reset by the animate-diff failure or
                                    // staleness paths.
                                    cosplayResultEntity.isUploaded = true
                                    // Each returned content entry becomes a ContentItem with the
                                    // same five fields. If the response has no content list,
                                    // listContent is null and ResultData still gets the process
                                    // object.
                                    val listContent = (result.data as GenericResponseData?)?.content?.map { resultContent ->
                                        ContentItem(resultContent?.prompt_id, resultContent?.collection_id, resultContent?.dimensions, resultContent?.image_urls, resultContent?.images)
                                    }
                                    cosplayResultEntity.resultUiData = ResultData(listContent,(result.data as GenericResponseData?)?.process)
                                    // The entity is persisted before the success event is logged,
                                    // so a logging exception would be caught below after the data
                                    // is already saved.
                                    cosplayResultRepository.updateAnimateDiffResult(cosplayResultEntity)

                                    // logTime
                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    // The product list is copied into a new ArrayList for the
                                    // logger. If either uploadArgument or its products is null,
                                    // null is logged instead.
                                    val products = cosplayResultEntity.uploadArgument?.animateDiffProducts?.let { ArrayList(it) }
                                    resultReporter.logCreationFinished(
                                        processTime,
                                        "success",
                                        products
                                    )
                                }
                                // Returned whether or not this call did the write, so repeated
                                // polls after completion keep yielding Success with the stored
                                // entity.
                                return@withContext NetworkResponse.Success(cosplayResultEntity)
                            } else {
                                // This not-found case passes 200 as the third argument to Error.
                                // The other not-found branches pass null there.
                                return@withContext NetworkResponse.Error(null, null, 200)
                            }
                        } else if (params.operationType == "animate-diff" && "FAILURE" == (result.data as GenericResponseData?)?.process?.state) {
                            // This check reads process.state, not sub_state. Its start time comes
                            // only from the animate-diff param, while processTime below uses
                            // startTimeParam with its own precedence.
                            var startTime: Long = params.animateDiffResultEntity?.startTime ?: 0
                            var currentTime: Long = System.currentTimeMillis()
                            var diff: Long = currentTime - startTime
                            // Integer division by 60_000 means at least nine whole minutes must
                            // have passed. For example, 8 min 59 s gives 8, which is not more than
                            // 8, while 9 min gives 9. A null start time counts as 0, which makes
                            // diff the whole epoch time, so the reset runs.
                            if ((diff / (1000 * 60)) > 8) {
                                var cosplayResultEntity = params.animateDiffResultEntity
                                cosplayResultEntity?.let {
                                    // A failure is logged only for an entity that had been marked
                                    // uploaded. Resetting a never-completed entity stays silent.
                                    if (it.isUploaded) {
                                        val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                        val products = it.uploadArgument?.animateDiffProducts?.let { ArrayList(it) }
                                        resultReporter.logCreationFinished(
                                            processTime,
                                            "fail",
                                            products
                                        )
                                    }
                                    // Resets the param entity in place and persists it. The row is
                                    // cleared but not deleted, and the old result content is
                                    // dropped.
                                    it.isUploaded = false
                                    it.resultUiData = null
                                    cosplayResultRepository.updateAnimateDiffResult(it)
                                }
                            }
                            // A FAILURE response returns this Error whether or not the age
                            // threshold was reached. Within the first minutes the row is left
                            // untouched.
                            return@withContext NetworkResponse.Error(null, null, null)
                        }

                        // cosplay loss
                        if (params.operationType == "cosplay" && "COSPLAY_DREAMBOOTH_PROCESS_COMPLETED" == (result.data as GenericResponseData?)?.process?.sub_state) {
                            // The cosplay, ai-mix and face-swap-image branches all read and write
                            // the same cosplay store through getCosplayResult and
                            // updateCosplayResult.
                            var cosplayResultEntity = cosplayResultRepository.getCosplayResult(correlationId)
                            if (cosplayResultEntity != null) {
                                if (cosplayResultEntity.resultUiData == null) {
                                    cosplayResultEntity.isUploaded = true
                                    val listContent = (result.data as GenericResponseData?)?.content?.map { resultContent ->
                                        ContentItem(resultContent?.prompt_id, resultContent?.collection_id, resultContent?.dimensions, resultContent?.image_urls, resultContent?.images)
                                    }
                                    cosplayResultEntity.resultUiData = ResultData(listContent,(result.data as GenericResponseData?)?.process)
                                    cosplayResultRepository.updateCosplayResult(cosplayResultEntity)

                                    // logTime
                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    // A single collection id is wrapped in a one-element list for
                                    // the logger. A null id, or a null uploadArgument, logs null.
                                    val collections = cosplayResultEntity.uploadArgument?.collection_id?.let { arrayListOf(it) }
                                    resultReporter.logCreationFinished(
                                        processTime,
                                        "success",
                                        collections
                                    )
                                }
                                // As in the animate-diff branch, Success is returned on every
                                // completed poll, while storage and logging happen only on the
                                // first.
                                return@withContext NetworkResponse.Success(cosplayResultEntity)
                            }else{
                                // No stored row for a completed job is reported as a plain Error,
                                // the same shape the not-finished paths return.
                                return@withContext NetworkResponse.Error(null, null, null)
                            }
                        }

                        // ai mix loss
                        if (params.operationType == "ai-mix" && "AI_MIX_IMAGES_PROCESS_COMPLETED" == (result.data as GenericResponseData?)?.process?.sub_state) {
                            // Same steps as the cosplay branch, keyed on the AI_MIX_IMAGES
                            // sub_state.
                            var cosplayResultEntity = cosplayResultRepository.getCosplayResult(correlationId)
                            if (cosplayResultEntity != null) {
                                if (cosplayResultEntity.resultUiData == null) {
                                    cosplayResultEntity.isUploaded = true
                                    val listContent = (result.data as GenericResponseData?)?.content?.map { resultContent ->
                                        ContentItem(resultContent?.prompt_id, resultContent?.collection_id, resultContent?.dimensions, resultContent?.image_urls, resultContent?.images)
                                    }
                                    cosplayResultEntity.resultUiData = ResultData(listContent,(result.data as GenericResponseData?)?.process)
                                    cosplayResultRepository.updateCosplayResult(cosplayResultEntity)

                                    // logTime
                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    val collections = cosplayResultEntity.uploadArgument?.collection_id?.let { arrayListOf(it) }
                                    resultReporter.logCreationFinished(
                                        processTime,
                                        "success",
                                        collections
                                    )
                                }
                                return@withContext NetworkResponse.Success(cosplayResultEntity)
                            }else{
                                return@withContext NetworkResponse.Error(null, null, null)
                            }
                        }

                        // ai mix video loss
                        if (params.operationType == "ai-mix-video" && "AI_MIX_VIDEO_PROCESS_COMPLETED" == (result.data as GenericResponseData?)?.process?.sub_state) {
                            // ai-mix-video uses its own store and checks
                            // zalreRioGenerationResultData instead of resultUiData.
                            var cosplayResultEntity = cosplayResultRepository.getAiVideoResult(correlationId)
                            if (cosplayResultEntity != null) {
                                if (cosplayResultEntity.zalreRioGenerationResultData == null) {
                                    cosplayResultEntity.isUploaded = true
                                    // Only video_id, dimensions and video_url are carried over.
                                    // Prompt and image fields from the response are not used for
                                    // this operation type.
                                    var listContent = (result.data as GenericResponseData?)?.content?.map { resultContent ->
                                        ZalreRioGenerationResultData.ZalreRioContentItem(resultContent?.video_id, resultContent?.dimensions, resultContent?.video_url)
                                    }
                                    cosplayResultEntity.zalreRioGenerationResultData = ZalreRioGenerationResultData(listContent)
                                    cosplayResultRepository.updateAiVideoResult(cosplayResultEntity)

                                    // logTime
                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    // AiVideoResultEntity's uploadArgument is accessed with a safe
                                    // call here but directly in the stale-deletion blocks below.
                                    val collections = cosplayResultEntity.uploadArgument?.collection_id?.let { arrayListOf(it) }
                                    resultReporter.logCreationFinished(
                                        processTime,
                                        "success",
                                        collections
                                    )
                                }
                                return@withContext NetworkResponse.Success(cosplayResultEntity)
                            }else{
                                return@withContext NetworkResponse.Error(null, null, null)
                            }
                        }

                        // Face-swap image
                        if (params.operationType == "face-swap-image" && "FACE_SWAP_IMAGE_PROCESS_COMPLETED" == (result.data as GenericResponseData?)?.process?.sub_state) {
                            // Same steps as the cosplay branch, keyed on the FACE_SWAP_IMAGE
                            // sub_state.
                            var cosplayResultEntity = cosplayResultRepository.getCosplayResult(correlationId)
                            if (cosplayResultEntity != null) {
                                if (cosplayResultEntity.resultUiData == null) {
                                    cosplayResultEntity.isUploaded = true
                                    val listContent = (result.data as GenericResponseData?)?.content?.map { resultContent ->
                                        ContentItem(resultContent?.prompt_id, resultContent?.collection_id, resultContent?.dimensions, resultContent?.image_urls, resultContent?.images)
                                    }
                                    cosplayResultEntity.resultUiData = ResultData(listContent,(result.data as GenericResponseData?)?.process)

                                    cosplayResultRepository.updateCosplayResult(cosplayResultEntity)

                                    // logTime
                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    val collections = cosplayResultEntity.uploadArgument?.collection_id?.let { arrayListOf(it) }
                                    resultReporter.logCreationFinished(
                                        processTime,
                                        "success",
                                        collections
                                    )
                                }
                                return@withContext NetworkResponse.Success(cosplayResultEntity)
                            }else{
                                return@withContext NetworkResponse.Error(null, null, null)
                            }
                        }

                        // Not completed yet: drop entries older than two hours
                        if (params.operationType == "animate-diff") {
                            // Reached for any Success that matched no completion branch above,
                            // including unknown operation types and non-failure animate-diff
                            // states.
                            var startTime: Long = params.animateDiffResultEntity?.startTime ?: 0
                            var currentTime: Long = System.currentTimeMillis()
                            var diff: Long = currentTime - startTime
                            // Division by 3_600_000 with a strict greater-than means at least
                            // three whole hours. For example, 2 h 59 min gives 2 and nothing
                            // happens, while 3 h gives 3 and the entity is reset.
                            if ((diff / (1000 * 60 * 60)) > 2) {

                                var cosplayResultEntity = params.animateDiffResultEntity
                                cosplayResultEntity?.let {
                                    if (it.isUploaded) {
                                        val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                        val products = it.uploadArgument?.animateDiffProducts?.let { ArrayList(it) }
                                        resultReporter.logCreationFinished(
                                            processTime,
                                            "fail",
                                            products
                                        )
                                    }
                                    // As in the FAILURE path, the animate-diff entity is cleared
                                    // and kept, not deleted, unlike the cosplay and AI video
                                    // entities below.
                                    it.isUploaded = false
                                    it.resultUiData = null
                                    cosplayResultRepository.updateAnimateDiffResult(it)
                                }
                            }
                        } else {
                            // Age is measured from the cosplay entity first, then the AI video
                            // entity. A null start time makes every old job qualify immediately.
                            var startTime: Long = params.cosplayResultEntity?.startTime ?: params.aiVideoResultEntity?.startTime ?: 0
                            var currentTime: Long = System.currentTimeMillis()

                            var diff: Long = currentTime - startTime
                            // Same three-whole-hour threshold as the animate-diff branch, using
                            // integer hours.
                            if ((diff / (1000 * 60 * 60)) > 2) {
                                var cosplayResultEntity = params.cosplayResultEntity
                                // Each stale cosplay entity is deleted and a failure is logged,
                                // with no check of isUploaded, unlike the animate-diff path.
                                cosplayResultEntity?.let {
                                    cosplayResultRepository.deleteCosplayResult(it)

                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    val collections = it.uploadArgument?.collection_id?.let { arrayListOf(it) }
                                    resultReporter.logCreationFinished(
                                        processTime,
                                        "fail",
                                        collections
                                    )
                                }
                                // Runs independently of the block above, so if both entities are
                                // set and stale, both are deleted and two failures are logged.
                                params.aiVideoResultEntity?.let {
                                    cosplayResultRepository.deleteAiVideoResult(it)

                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    val collections = it.uploadArgument.collection_id?.let { arrayListOf(it) }
                                    resultReporter.logCreationFinished(processTime, "fail", collections)
                                }
                            }
                        }
                        // The caller gets the same Error whether the job is still running or its
                        // entity was just dropped.
                        return@withContext NetworkResponse.Error(null, null, null)
                    }
                    is NetworkResponse.Error -> {
                        // A failed fetch runs the same age-based reset or delete as an unfinished
                        // Success, so stale jobs are cleaned up even while the server keeps
                        // erroring.
                        if (params.operationType == "animate-diff") {
                            var startTime: Long = params.animateDiffResultEntity?.startTime ?: 0
                            var currentTime: Long = System.currentTimeMillis()
                            var diff: Long = currentTime - startTime
                            if ((diff / (1000 * 60 * 60)) > 2) {
                                var cosplayResultEntity = params.animateDiffResultEntity
                                cosplayResultEntity?.let {
                                    if (it.isUploaded) {
                                        val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                        val products = it.uploadArgument?.animateDiffProducts?.let { ArrayList(it) }
                                        resultReporter.logCreationFinished(
                                            processTime,
                                            "fail",
                                            products
                                        )
                                    }
                                    it.isUploaded = false
                                    it.resultUiData = null
                                    cosplayResultRepository.updateAnimateDiffResult(it)
                                }
                            }
                        } else {
                            var startTime: Long = params.cosplayResultEntity?.startTime ?: params.aiVideoResultEntity?.startTime ?: 0
                            var currentTime: Long = System.currentTimeMillis()
                            var diff: Long = currentTime - startTime
                            if ((diff / (1000 * 60 * 60)) > 2) {
                                var cosplayResultEntity = params.cosplayResultEntity
                                cosplayResultEntity?.let {
                                    cosplayResultRepository.deleteCosplayResult(it)

                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    val collections = it.uploadArgument?.collection_id?.let { arrayListOf(it) }
                                    resultReporter.logCreationFinished(
                                        processTime,
                                        "fail",
                                        collections
                                    )
                                }
                                params.aiVideoResultEntity?.let {
                                    cosplayResultRepository.deleteAiVideoResult(it)

                                    val processTime = (System.currentTimeMillis() - (startTimeParam ?: 0)).toString()
                                    val collections = it.uploadArgument.collection_id?.let { arrayListOf(it) }
                                    resultReporter.logCreationFinished(processTime, "fail", collections)
                                }
                            }
                        }
                        // The original error details from the fetch are not passed on; a fresh
                        // empty Error is returned.
                        return@withContext NetworkResponse.Error(null, null, null)
                    }
                    is NetworkResponse.Loading -> {
                        // Loading from the fetch is passed through with no data and no repository
                        // changes.
                        return@withContext NetworkResponse.Loading(null)
                    }
                }
            }


        } catch (e: CancellationException) {
            // Rethrown because CancellationException is itself an Exception, and the catch below
            // would otherwise swallow coroutine cancellation and turn it into an Error result.
            throw e
        } catch (e: java.lang.Exception) {
            // Exceptions from the fetch, the repositories or the logger all end up here after
            // printing the stack trace.
            e.printStackTrace()
            // The message tells a failure apart from a poll that is not finished yet.
            return NetworkResponse.Error(e.toString(), null, null)
        }
    }
}
