/*
 * Shows a two-button CosmoDialog where Continue calls onConfirm and Cancel calls onDismiss;
 * dismiss requests get an empty handler, so nothing reaches the caller unless one of the two
 * buttons is pressed.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.runtime.Composable
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog

@Composable
fun FaceChangeDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    CosmoDialog(
        title = R.string.ai_filters_save_changes_title,
        message = R.string.ai_filters_save_changes_message,
        positiveButtonText = R.string.continue_text,
        negativeButtonText = R.string.cancel,
        onPositiveClick = onConfirm,
        onNegativeClick = onDismiss,
        onDismissRequest = {},
    )
}
