/*
 * Reports a failed initialization in a one-button CosmoDialog, choosing error or offline wording
 * from isNetWorkConnected, logging one initFailed analytics event tagged with the super editor
 * module id and the reason, and routing the action button to onActionClick.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.analytics.LocalAnalytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog

@Composable
fun InitFailDialog(
    isNetWorkConnected: Boolean,
    onActionClick: () -> Unit
) {
    val analytics = LocalAnalytics.current
    val title = if (isNetWorkConnected) R.string.sdk_error_alert_title else R.string.sdk_offline_alert_title
    val msg = if (isNetWorkConnected) R.string.sdk_error_alert_msg else R.string.sdk_offline_alert_msg
    // Keyed on Unit, so the event is sent once each time the dialog enters composition; a later
    // change of isNetWorkConnected updates the texts but does not log again.
    LaunchedEffect(Unit) {
        analytics.logEvent(
            "initFailed",
            "appModule" to AppModule.SUPER_EDITOR.id,
            "reason" to if (isNetWorkConnected) "error" else "offline"
        )
    }
    CosmoDialog(
        title = title,
        message = msg,
        positiveButtonText = R.string.sdk_alert_action_title,
        onPositiveClick = onActionClick,
        onDismissRequest = {},
    )
}
