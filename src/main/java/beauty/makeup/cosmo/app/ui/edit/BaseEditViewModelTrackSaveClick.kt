/*
 * Logs the save-click analytics event for the edit screen, built from the current view-model
 * state. It sends one parameter list through the injected analytics service and a second event
 * through AnalyticsHelper carrying the session id.
 */
package beauty.makeup.cosmo.app.ui.edit

import androidx.lifecycle.viewModelScope
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.data.edit.isGroupApplied
import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import beauty.makeup.cosmo.app.utils.AnalyticsHelper
import beauty.makeup.cosmo.app.utils.permission.toLabel
import kotlinx.coroutines.launch
import app.result.Success

/**
 * Runs in viewModelScope, so the logging coroutine is cancelled if the view model is cleared
 * before it finishes.
 */
fun BaseEditViewModel<*>.trackSaveClick(isVideo: Boolean) = viewModelScope.launch {
    // A look counts as applied only when featureState has loaded successfully.
    val isSkuApplied = state.value.featureState is Success<*>
    // Each effect key is checked against the whole map, so one applied effect is enough to make
    // this true.
    val isMakeupEffectApplied = state.value.makeupEffects.keys.any { it.isEffectApplied(state.value.makeupEffects) }
    val isShapeApplied = state.value.reshapeEffects.keys.any { it.isGroupApplied(state.value.reshapeEffects) }

    // The four base parameters are always sent, with source fixed to the camera id; the flag
    // parameters are added only when true, so a missing key means not applied.
    val list = mutableListOf<Pair<String, Any>>(
        "access" to permissionInfoHandler.getStorePermission().toLabel(),
        "source" to ProcessingPhoto.Source.Camera.id,
        "media" to if (isVideo) "video" else "photo",
        "appModule" to AppModule.MAKEUPCAM.id
    ).apply {
        if (isSkuApplied) {
            add("makeupCamLooks" to true)
        }
        if (isMakeupEffectApplied) {
            add("makeupCamMakeup" to true)
        }
        if (isShapeApplied) {
            add("makeupCamSculpt" to true)
        }
    }

    analytics.logEventParams("saveClick", list)

    // This second event reports isMakeupApplied from the state, not the three flags computed
    // above.
    AnalyticsHelper.logEvent("saveClick", sessionTracker.sessionId(), state.value.isMakeupApplied)
}
