/*
 * Reapplies cached face-reshape intensities through the VtoManager applier, suspending until its
 * callback resumes the continuation. Entries without an intensity are ignored, and an empty map
 * does nothing.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import android.graphics.Bitmap
import androidx.compose.runtime.toMutableStateMap
import beauty.makeup.cosmo.app.manager.SetReshapeIntensitiesCallback
import beauty.makeup.cosmo.app.manager.VtoManager
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeCache
import com.renvivel.perfectlib.ReshapeEffect
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun MakeupCamViewModel.applySavedReshapeEffects(appliedList: Map<ReshapeEffect, ReshapeCache>) {
    if (appliedList.isNotEmpty()) {
        val effectsIntensities = appliedList.mapNotNull {
            val intensity = it.value.intensity
            if (intensity == null) null else it.key to intensity
        }.toMutableStateMap()
        // With no applier the continuation resumes immediately with null, so the caller never
        // hangs.
        suspendCoroutine<Bitmap?> {
            VtoManager.applier?.setReshapeIntensities(
                effectsIntensities,
                SetReshapeIntensitiesCallback(it)
            ) ?: it.resume(null)
        }
    }
}
