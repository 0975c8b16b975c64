package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.ui.paywall.PaywallConstants
// The shared view model's own trackSaveClick(confirmed) would hide the camera's save tracking.
import beauty.makeup.cosmo.app.ui.edit.trackSaveClick as trackCameraSaveClick

/**
 * Stops video recording and either saves it or cancels it and shows the paywall
 */
internal suspend fun MakeupCamViewModel.stopRecording() {
    // A null tempFile means no recording was started, so nothing is tracked or sent.
    val file = tempFile ?: return
    // The save click is tracked even when the paywall branch cancels the save.
    trackCameraSaveClick(isVideo = true)
    if (shouldShowPaywall() || state.value.isUserPro) {
        cameraHandler!!.obtainMessage(6).sendToTarget()
        events.emit(MakeupCamEffect.VideoSavedEffect(file.absolutePath))
        TrackSaveVideoToAlbumAction(this)()
    } else {
        cameraHandler!!.obtainMessage(7).sendToTarget()
        showPaywall(PaywallConstants.PaywallSource.CamProSave.id)
    }
}
