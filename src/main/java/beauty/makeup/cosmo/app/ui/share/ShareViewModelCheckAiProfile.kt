/*
 * Chooses between a bottom sheet reusing a recent AI avatar result and plain cosplay navigation
 * for a deeplink. For aiAvatar links it scans the first emitted result list in reverse, fetching
 * each candidate's model id from its generation, and keeps the first ready result under 14 days
 * old; a match goes into uiState, and anything else emits NavigateToCosplayFlow.
 */
package beauty.makeup.cosmo.app.ui.share

import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.ui.home.AiProfileBottomSheetInfo

import cosplay.ai.talnerix.common.data.model.result.isReady

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update

 suspend fun ShareViewModel.checkAiProfileAndNavigate(deeplink: Deeplink) {
        if (deeplink.path == "aiAvatar") {
            // Look for a ready aiAvatar result started within the last 14 days
            var modelId: String? = null
            var gender: String? = null
            val recentAiAvatarResult =
                cosplayResultRepository.observeCosplayResults().firstOrNull()?.reversed()
                    ?.filter { it.uploadArgument.route == "aiAvatar" }
                    ?.find { result ->
                        modelId = try {
                            result.correlation_id?.let { correlationId ->
                                controllerModule.createCosplayController().getGeneration(correlationId).generation.modelId
                            }
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            ErrorLogger.logThrowable(e)
                            null
                        }
                        gender = result.uploadArgument.genderType

                        // A null startTime counts as 0 and fails; toDays truncates, so 13.9 days
                        // passes and 14.0 fails.
                        result.isReady() && modelId != null && (System.currentTimeMillis() - (result.startTime ?: 0)).let {
                            TimeUnit.MILLISECONDS.toDays(it) < 14
                        }
                    }

            if (recentAiAvatarResult != null && modelId != null) {
                // A recent result exists, so show the bottom sheet
                uiState.update {
                    it.copy(
                        aiProfileBottomSheetInfo = AiProfileBottomSheetInfo(
                            deeplink = deeplink,
                            entity = recentAiAvatarResult,
                            modelId = modelId!!,
                            gender = gender ?: "male"
                        )
                    )
                }
            } else {
                eventFlow.emit(ShareAction.NavigateToCosplayFlow)
            }
        } else {
            eventFlow.emit(ShareAction.NavigateToCosplayFlow)
        }
    }
