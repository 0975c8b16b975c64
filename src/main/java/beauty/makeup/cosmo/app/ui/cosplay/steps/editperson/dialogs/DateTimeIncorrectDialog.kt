/*
 * Shows a warning that back press and taps outside cannot close. Its single button runs
 * onGoToDateSettings.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical

@Composable
fun DateTimeIncorrectDialog(
    onGoToDateSettings: () -> Unit,
    dismissDialog: () -> Unit
) {
    // The button does not call dismissDialog. Only onDismissRequest gets it, so the caller decides
    // whether opening settings also hides this dialog.
    CosmoDialogVertical(
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false
        ),
        title = R.string.ai_filters_invalid_date_title,
        message = R.string.ai_filters_invalid_date_msg,
        positiveButtonText = R.string.ai_filters_alert_go_to_settings,
        onPositiveClick = onGoToDateSettings,
        onDismissRequest = dismissDialog
    )
}
