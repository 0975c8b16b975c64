/*
 * Creates the try-on applier for makeupCam and waits for its callback, then starts the camera
 * handler, the camera and resume; any exception becomes an init failure.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import beauty.makeup.cosmo.app.manager.VtoApplierLipstickCreateCallback
import com.renvivel.perfectlib.VtoApplier
import kotlin.coroutines.suspendCoroutine

internal suspend fun MakeupCamViewModel.initVtoManager() {
    try {
        // Suspends until the callback resumes the continuation; a null makeupCam throws here.
        suspendCoroutine { continuation ->
            VtoApplier.create(makeupCam!!, VtoApplierLipstickCreateCallback(continuation))
        }
        initCameraHandler()
        makeupCam?.onStarted()
        onResume()
    } catch (e: Exception) {
        emitInitFailure("Init vto manager fail", e)
    }
}
