/*
 * Shows a single-button warning that back press and taps outside cannot close. Its button runs
 * dismissDialog, leaving the caller to remove it.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical

@Composable
fun CouldNotUploadDialog(
    dismissDialog: () -> Unit
) {
    // onDismissRequest also gets dismissDialog, so any dismiss request and the button end in the
    // same callback.
    CosmoDialogVertical(
        properties = DialogProperties(
            dismissOnClickOutside = false,
            dismissOnBackPress = false
        ),
        title = R.string.aicreation_warning_uploadingfailed_title,
        message = R.string.aicreation_warning_uploadingfailed_msg,
        positiveButtonText = R.string.ai_filters_go_back,
        onPositiveClick = { dismissDialog() },
        onDismissRequest = dismissDialog
    )
}
