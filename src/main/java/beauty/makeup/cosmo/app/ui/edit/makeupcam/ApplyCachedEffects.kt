/*
 * Restores the cached makeup effects, reshape effects and last selected look onto the view model
 * in one pass. While this runs, a bulk progress flag is raised in state. Cancellation propagates
 * to the caller, and other failures are only logged.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.core.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.result.Success

internal suspend inline fun CoroutineScope.applyCachedEffects(model: MakeupCamViewModel) {
    // TimeoutCancellationException is a subclass of CancellationException, so it is caught first
    // and logged; any other cancellation is rethrown to keep coroutine cancellation working.
    try {

        model.mutableState.run {
            val effectMap = value.appliedEffectCache
            val reshapeMap = value.appliedReshapeCache
            val lookInfo = value.selectedLook.value?.lookInfo
            val effectEvent = model.getLastSelectedLook(appliedLookGuid = lookInfo?.guid)

            // With no caches and no prior look there is nothing to restore, so the progress flag
            // is never raised.
            if (effectMap.isEmpty() && reshapeMap.isEmpty() && effectEvent == null) return@applyCachedEffects

            update { it.copy(showBulkApplyProgress = true) }

            try {
                delay(1000)

                effectEvent?.lookInfo?.let {
                    update { it.copy(selectedLook = Success(effectEvent)) }
                }
                model.applySavedMakeupEffects(effectMap, effectEvent)
                model.applySavedReshapeEffects(reshapeMap)
            } finally {
                // Runs even if applying throws or the delay is cancelled, so the progress
                // indicator cannot stay on.
                update { it.copy(showBulkApplyProgress = false) }
            }
        }

    } catch (e: kotlinx.coroutines.TimeoutCancellationException) {
        // Handle timeout
        ErrorLogger.logException(e)
    } catch (e: java.util.concurrent.CancellationException) {
        // Handle cancellation
        throw e
    } catch (e: Exception) {
        // Handle other exceptions
        ErrorLogger.logException(e)
    }
}
