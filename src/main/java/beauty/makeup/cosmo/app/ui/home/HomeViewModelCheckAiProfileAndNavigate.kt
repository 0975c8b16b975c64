/*
 * Decides, for a deeplink, whether to show the AI profile bottom sheet or emit a
 * navigate-to-cosplay-flow event. For aiAvatar deeplinks it takes the current snapshot of stored
 * results and walks the aiAvatar-route ones in reverse order. For each one it fetches the
 * generation's model id through the cosplay controller. It stops at the first result that is
 * ready, has a model id and started less than 14 days ago. The captured model id and gender then
 * fill the sheet info in the UI state; with no match the navigation event is emitted instead.
 */
package beauty.makeup.cosmo.app.ui.home

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import cosplay.ai.talnerix.common.data.model.result.CosplayResultEntity
import cosplay.ai.talnerix.common.data.model.result.isReady
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Only "aiAvatar" deeplinks can open the AI profile sheet; every other path goes straight to the
 * cosplay flow.
 */
internal suspend fun HomeViewModel.checkAiProfileAndNavigate(deeplink: Deeplink) {
    if (deeplink.path != "aiAvatar") {
        _event.emit(HomeEvent.NavigateToCosplayFlow)
        return
    }

    // Both are set as side effects inside the predicate; after firstOrNull they hold the last
    // inspected result's values, which belong to the match whenever item is non-null.
    var generationId: String? = null
    var gender: String? = null

    val item: CosplayResultEntity? =
        cosplayResultRepository.observeCosplayResults()
            .first()
            ?.filter { it.uploadArgument.route == "aiAvatar" }
            ?.reversed()
            ?.firstOrNull {
                // A failed fetch becomes null, so that candidate is skipped rather than aborting
                // the whole search.
                generationId = try {
                    it.correlation_id?.let { correlationId ->
                        controllerModule
                            .createCosplayController()
                            .getGeneration(correlationId)
                            .generation
                            .modelId
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine still stops instead of being
                    // logged as an ordinary failure.
                    throw e
                } catch (e: Exception) {
                    ErrorLogger.logThrowable(e)
                    null
                }
                gender = it.uploadArgument.genderType

                // Day count truncates: a start 13 days 23 hours ago gives 13 and passes, exactly
                // 14 days fails, and a missing startTime fails.
                it.isReady() &&
                    generationId != null &&
                    (it.startTime?.let { milliseconds ->
                        val nowDayTimestamp = System.currentTimeMillis()
                        val delta = nowDayTimestamp - milliseconds
                        TimeUnit.MILLISECONDS.toDays(delta) < 14
                    } ?: false)
            }

    if (item != null && generationId != null) {
        // Gender falls back to male when the matched result has none.
        _uiState.update {
            it.copy(
                aiProfileBottomSheetInfo =
                    AiProfileBottomSheetInfo(
                        deeplink = deeplink,
                        entity = item,
                        modelId = generationId!!,
                        gender = gender ?: "male"
                    )
            )
        }
    } else {
        _event.emit(HomeEvent.NavigateToCosplayFlow)
    }
}
