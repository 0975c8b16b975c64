/*
 * Wraps the callback-based VtoApplier in suspend functions that each resume once with the
 * callback's result. All three functions read the shared mutable applier. When it is null they
 * resume at once: applySetting and applyLook return null, and fetchIntensities returns an empty
 * map. Only applyLook supports coroutine cancellation, by cancelling the handle the applier
 * returns. fetchIntensities logs its failures and returns an empty map, so callers never see an
 * exception from it.
 */
package beauty.makeup.cosmo.app.manager

import android.graphics.Bitmap

import beauty.makeup.cosmo.app.core.ErrorLogger

import com.renvivel.perfectlib.Cancelable
import com.renvivel.perfectlib.EffectConfig
import com.renvivel.perfectlib.LookInfo
import com.renvivel.perfectlib.LookSetting
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.SkuInfo
import com.renvivel.perfectlib.VtoApplier
import com.renvivel.perfectlib.VtoSetting

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

object VtoManager {

    /**
     * Assigned from outside, and can be replaced at any time. Each call reads its value when the
     * call runs.
     */
    @JvmField
    var applier: VtoApplier? = null

    /**
     * Builds one VtoSetting from the SKU's product and SKU GUIDs plus the optional palette and
     * pattern GUIDs. It then hands the continuation to ApplyEffectBitmapCallback.
     */
    suspend fun applySetting(skuInfo: SkuInfo, paletteGuid: String?, patternGuid: String?): Bitmap? =
        suspendCoroutine { cont ->
            val vtoSetting = VtoSetting.builder()
                .setProductGuid(skuInfo.productGuid)
                .setSkuGuid(skuInfo.guid)
                .setPaletteGuid(paletteGuid)
                .setPatternGuid(patternGuid)
                .build()

            val callback: ApplyEffectBitmapCallback? = ApplyEffectBitmapCallback(cont)
            // If applier is null the elvis branch resumes with null, and no effect is applied.
            applier?.apply(listOf(vtoSetting), EffectConfig.DEFAULT, callback)
                ?: cont.resume(null)
        }

    /**
     * Keeps the value returned by apply so the cancellation handler below can cancel it.
     */
    suspend fun applyLook(lookInfo: LookInfo): Bitmap? =
        suspendCancellableCoroutine { cont ->
            val applyLook = applier?.apply(
                LookSetting.create(lookInfo.guid),
                object : VtoApplier.DownloadAndApplyCallback {
                    override fun onSuccess(bitmap: Bitmap) =
                        cont.resume(bitmap)

                    // Wraps the failure in an IllegalStateException with the original as its
                    // cause, so the awaiting caller gets an exception.
                    override fun onFailure(throwable: Throwable) =
                        cont.resumeWithException(IllegalStateException("applyLook didn't work! $throwable", throwable))

                    // Download progress is ignored, and only the final bitmap or failure resumes
                    // the coroutine.
                    override fun downloadProgress(d: Double) { }
                }
            ) ?: cont.resume(null)
            // Cancels the work only when the returned handle is Cancelable. Otherwise it runs to
            // completion and its result is dropped.
            cont.invokeOnCancellation {
                if (applyLook is Cancelable) applyLook.cancel()
            }
        }

    suspend fun fetchIntensities(): Map<PerfectEffect, IntArray> =
        suspendCoroutine { cont ->
            try {
                applier?.getIntensities(object : VtoApplier.IntensitiesCallback {
                    override fun onSuccess(intensities: Map<PerfectEffect, IntArray>) {
                        if (intensities != null) {
                            cont.resume(intensities)
                        } else {
                            cont.resumeWithException(IllegalStateException("Intensities are null!"))
                        }
                    }

                    // The failure is logged and turned into an empty map, so callers cannot tell a
                    // failure from having no intensities.
                    override fun onFailure(throwable: Throwable) {
                        ErrorLogger.logThrowable(throwable)
                        cont.resume(emptyMap())
                    }
                }) ?: cont.resume(emptyMap())
            } catch (exception: TimeoutCancellationException) {
                ErrorLogger.logException(exception)
                ErrorLogger.logThrowable(exception)
                cont.resume(emptyMap())
            } catch (cancellationException: CancellationException) {
                // Rethrown before the generic catch below, so cancellation propagates instead of
                // becoming an empty map.
                throw cancellationException
            } catch (exception: Exception) {
                ErrorLogger.logException(exception)
                ErrorLogger.logThrowable(exception)
                cont.resume(emptyMap())
            }
        }
}
