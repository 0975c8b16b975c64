/*
 * Refreshes the notification permission flag in the history state whenever it is invoked with a
 * permission result.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import kotlinx.coroutines.flow.update

internal class PermissionStateUpdater(private val viewModel: GenerationHistoryViewModel) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // Before Android 13 notifications need no runtime grant.
        viewModel.uiState.update {
            // On API 33 (TIRAMISU) and up, the flag comes from a fresh check of POST_NOTIFICATIONS
            // against the permission handler's context. On older versions it is always true.
            it.copy(isNotifPermGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ContextCompat.checkSelfPermission(viewModel.permissionInfoHandler.context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED else true)
        }
    }
}
