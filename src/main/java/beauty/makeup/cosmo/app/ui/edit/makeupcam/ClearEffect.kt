/*
 * Removes one makeup effect through the VtoManager applier, suspending until the clear callback
 * resumes, and logs then reports any failure instead of throwing it. Ordinary coroutine
 * cancellation still propagates to the caller.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.graphics.Bitmap
import beauty.makeup.cosmo.app.core.ErrorLogger
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.manager.ClearEffectBitmapCallback
import beauty.makeup.cosmo.app.manager.VtoManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun MakeupCamViewModel.clearEffect(effect: MakeupEffect) {
    val result = try {
        Result.success(
            suspendCoroutine { continuation: Continuation<Bitmap?> ->
                VtoManager.applier?.clearEffect(
                    effect.effect,
                    ClearEffectBitmapCallback(continuation)
                )
                    ?: continuation.resume(null)
            }
        )
    } catch (e: TimeoutCancellationException) {
        // This catch must come before the CancellationException one, because a timeout is a
        // subclass of it; here a timeout counts as a failure rather than a cancellation.
        ErrorLogger.logThrowable(e)
        Result.failure(e)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        ErrorLogger.logThrowable(e)
        Result.failure(e)
    }
    // Only failures reach the report; a successful clear, including a null bitmap, reports
    // nothing.
    result.exceptionOrNull()?.let { ErrorLogger.reportThrowable(it) }
}
