/*
 * Runs a deferred camera click once, and only if cameraPermissionState.a() is true and a click is
 * pending.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.google.accompanist.permissions.a_2

private fun runPendingCameraClick(
    cameraPermissionState: a_2,
    isTakePicturePending: MutableState<Boolean>,
    currentOnCamClick: State<Function0<Unit>>,
) {
    if (!cameraPermissionState.a()) return

    if (!isTakePicturePending.value) return

    currentOnCamClick.value.invoke()
    // The flag is cleared after the callback, so one pending request fires the camera click only
    // once.
    isTakePicturePending.value = false
}
