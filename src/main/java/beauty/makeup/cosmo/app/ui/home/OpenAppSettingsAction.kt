/*
 * Clears both the permission-requested flag and the go-to-settings dialog flag, then opens the
 * app's system settings screen through the context.
 */
package beauty.makeup.cosmo.app.ui.home

import android.content.Context

import androidx.compose.runtime.MutableState

import beauty.makeup.cosmo.app.utils.ext.openAppSettings

private class OpenAppSettingsAction(
    private val context: Context,
    private val isPermissionRequested: MutableState<Boolean>,
    private val showGoToSettingsDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        isPermissionRequested.value = false
        showGoToSettingsDialog.value = false
        // Both flags are reset first, so the dialog is already closed when the settings screen
        // opens.
        context.openAppSettings()
    }
}
