/*
 * Does nothing without makeupCam; otherwise makes the watermark plugin the pending effect with
 * zero rotation and the watermark bitmap, toggles it, and places it in front.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import com.renvivel.perfectlib.PluginPosition

internal fun MakeupCamViewModel.setWatermarkPlugin(showWatermark: Boolean) {
    if (makeupCam != null) {
        pendingEffect.set(makeupWatermarkPlugin.value)
        pendingEffect.get()?.rotation = 0
        pendingEffect.get()?.sourceBitmap = watermarkBitmap.value
        makeupWatermarkPlugin.value.enabled = showWatermark
        makeupCam!!.setPlugin(makeupWatermarkPlugin.value, PluginPosition.FRONT)
    }
}
