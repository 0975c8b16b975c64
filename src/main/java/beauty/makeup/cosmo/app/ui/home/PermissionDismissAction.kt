/*
 * Dismisses the permission flow by clearing the same two flags as OpenAppSettingsAction, without
 * opening settings.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState

private class PermissionDismissAction(
    private val isPermissionRequested: MutableState<Boolean>,
    private val showGoToSettingsDialog: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        isPermissionRequested.value = false
        showGoToSettingsDialog.value = false
    }
}
