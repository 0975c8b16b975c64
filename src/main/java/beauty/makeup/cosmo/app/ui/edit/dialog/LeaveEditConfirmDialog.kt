/*
 * Asks the user to confirm leaving the editor, forwarding the caller's callbacks unchanged to
 * CosmoDialog with fixed title, message, and exit and cancel labels.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.runtime.Composable
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog

@Composable
fun LeaveEditConfirmDialog(onDismiss: () -> Unit, onPositiveButtonClick: () -> Unit, onNegativeButtonClick: () -> Unit) {
    CosmoDialog(
        title = R.string.super_editor_leave_confirm_title,
        message = R.string.super_editor_leave_confirm_message,
        positiveButtonText = R.string.exit,
        negativeButtonText = R.string.cancel,
        onPositiveClick = onPositiveButtonClick,
        onNegativeClick = onNegativeButtonClick,
        onDismissRequest = onDismiss
    )
}
