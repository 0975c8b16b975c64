/*
 * Logs which entry point led to the editor, then emits the continue-to-edit event only when a
 * current image path exists.
 */
package beauty.makeup.cosmo.app.ui.share

import java.net.URLDecoder

suspend fun ShareViewModel.onEditClick() {
    val state = uiState.value
    if (state.photoFromCam) {
        analytics.logEvent("makeupCamEditClick")
    } else {
        analytics.logEvent("goToEditorClicked")
    }
    val path = getCurrentImagePath()
    if (path != null) {
        // A malformed percent escape makes decode throw, so no event is emitted.
        val decoded = URLDecoder.decode(path, "utf-8")
        if (decoded != null) {
            eventFlow.emit(ShareAction.ContinueToEdit)
        }
    }
}
