/*
 * Restores a previously applied set of makeup effects on the camera view model through the shared
 * VtoManager applier. Cached per-effect selections are resolved against repository product data
 * into VtoSetting objects, then either a saved look or those settings are applied, and finally the
 * cached intensities. Each applier call is turned into a suspension with suspendCoroutine plus a
 * callback wrapper, so the steps run strictly one after another. When no applier exists, each step
 * resumes at once with null.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.graphics.Bitmap
import beauty.makeup.cosmo.app.core.ErrorLogger
import androidx.compose.runtime.toMutableStateMap
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.manager.ApplyEffectCallback
import beauty.makeup.cosmo.app.manager.SetIntensitiesCallback
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.ui.edit.makeup.EffectCache
import com.renvivel.perfectlib.EffectConfig
import com.renvivel.perfectlib.PerfectEffect
import com.renvivel.perfectlib.VtoSetting
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A saved look takes priority over per-effect settings; intensities are applied last in either
 * case. Any exception abandons the remaining steps and is logged; cancellation is rethrown.
 */
internal suspend fun MakeupCamViewModel.applySavedMakeupEffects(
    appliedList: Map<PerfectEffect, EffectCache>,
    appliedLook: LookEffectInfo?
) {
    try {
        // An empty map skips everything, including a non-null appliedLook.
        if (appliedList.isNotEmpty()) {
            // Entries without a cached intensity are dropped, and each kept value becomes a
            // one-element array, e.g. an intensity of 40 becomes intArrayOf(40) for that effect.
            val effectsIntensities = appliedList.mapNotNull {
                val intensity = it.value.intensity
                if (intensity == null) null else it.key to intArrayOf(intensity)
            }.toMutableStateMap()
            val settings = ArrayList<VtoSetting>()
            // Entries are visited in the map's iteration order. A SKIN_SMOOTH entry adds no
            // setting and only suspends for one second before the next entry.
            appliedList.forEach { (key, value) ->
                if (key == PerfectEffect.SKIN_SMOOTH) {
                    // 美肌は設定に追加せず、少し待つ。
                    delay(1000)
                } else {
                    val makeupEffectInfo =
                        renviVelDataRepository.getMakeupEffectInfo(key)
                    // The product and then the SKU are matched by GUID against the cached choice;
                    // if either lookup finds nothing, that effect is left out of the settings.
                    val product = makeupEffectInfo.products.firstOrNull {
                        it.productInfo.guid == value.product?.productInfo?.guid
                    }
                    val sku = product?.skus?.firstOrNull { sku -> sku.guid == value.skuInfo?.guid }
                    if (sku != null) {
                        settings.add(
                            VtoSetting.builder()
                                .setProductGuid(sku.productGuid)
                                .setSkuGuid(sku.guid)
                                .setPaletteGuid(value.paletteGuid)
                                .setPatternGuid(value.patternGuid)
                                .build()
                        )
                    }
                }
            }
            // ルックがあればルックを、なければ各設定を適用
            val lookInfo = appliedLook?.lookInfo
            // With a look present, the settings built above are not used.
            if (lookInfo != null) {
                applyLook(lookInfo)
            } else {
                // The bitmap the callback delivers is discarded; the suspension only makes the
                // next step wait until applying finishes.
                suspendCoroutine<Bitmap?> {
                    if (settings.isNotEmpty()) {
                        VtoManager.applier?.apply(
                            settings,
                            EffectConfig.DEFAULT,
                            ApplyEffectCallback(it)
                        ) ?: it.resume(null)
                    } else {
                        it.resume(null)
                    }
                }
            }
            // 強さを適用
            suspendCoroutine<Bitmap?> {
                // Intensities are set after either branch, so they also override a look's
                // defaults.
                VtoManager.applier?.setIntensities(
                    effectsIntensities,
                    SetIntensitiesCallback(it)
                ) ?: it.resume(null)
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancelling the calling coroutine is not swallowed by the general handler
        // below.
        throw e
    } catch (e: Exception) {
        ErrorLogger.logException(e)
    }
}
