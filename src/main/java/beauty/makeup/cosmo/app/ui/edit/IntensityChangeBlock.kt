/*
 * Applies one reshape effect's intensity through the VTO applier, then reads the applier's
 * intensities back to refresh the view state. Each step suspends until its callback resumes.
 * Applying comes first so that the read-back sees the new setting. The read value is cached in the
 * state's reshapeEffects map before the bitmap reaches the model.
 */
package beauty.makeup.cosmo.app.ui.edit

import android.graphics.Bitmap
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.manager.ReshapeIntensitiesCallback
import beauty.makeup.cosmo.app.manager.SetReshapeIntensitiesCallback
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.TimeoutCancellationException

internal class IntensityChangeBlock<T>(
    private val effect: ReshapeEffectItem,
    private val progress: Int,
    private val model: BaseEditViewModel<T>,
) {
    suspend operator fun invoke() {
        // Only this one effect is sent, for example {effect to 40} for a progress of 40.
        val intensities = mutableMapOf(effect.effect to progress)
        // A failed apply aborts; a missing applier yields a null bitmap and goes on
        val bmp: Bitmap? = try {
            suspendCoroutine { cont: Continuation<Bitmap?> ->
                VtoManager.applier?.setReshapeIntensities(
                    intensities, SetReshapeIntensitiesCallback(cont)
                ) ?: cont.resume(null)
            }
        } catch (e: TimeoutCancellationException) {
            ErrorLogger.logException(e)
            return
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the caller's coroutine still stops. The timeout
            // case is caught first because it is a subclass of this exception.
            throw e
        } catch (e: Exception) {
            ErrorLogger.logException(e)
            return
        }

        // Any failure while requesting the read-back resumes with an empty map, so the state
        // update still runs.
        val cacheMap: Map<*, *> = suspendCoroutine { cont ->
            try {
                VtoManager.applier?.getReshapeIntensities(ReshapeIntensitiesCallback(cont))
                    ?: cont.resume(emptyMap<Any, Any>())
            } catch (e: TimeoutCancellationException) {
                ErrorLogger.logException(e)
                ErrorLogger.logThrowable(e)
                cont.resume(emptyMap<Any, Any>())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ErrorLogger.logException(e)
                ErrorLogger.logThrowable(e)
                cont.resume(emptyMap<Any, Any>())
            }
        }

        // This is null when the applier returned no entry for this effect, and the cache then
        // holds null.
        val intensity = cacheMap[effect.effect] as Int?
        val state = model.stateFlow.value
        // The map is copied so that the previous state's map stays unchanged, and this effect's
        // entry is then added or replaced.
        val newMap = when (state.reshapeEffects[effect.effect]) {
            null -> state.reshapeEffects.toMutableMap().also { it[effect.effect] = ReshapeCache(intensity) }
            else -> state.reshapeEffects.toMutableMap().also { it[effect.effect] = ReshapeCache(intensity) }
        }
        model.stateFlow.updateState(
            reshapeEffects = newMap
        )
        // This can be null when no applier was set.
        model.onBitmapUpdated(bmp)
    }
}
