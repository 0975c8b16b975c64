/*
 * Builds the reset-all confirmation from the shared CosmoDialog, with a reset button and a cancel
 * button.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.runtime.Composable
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog

@Composable
fun ResetAllConfirmDialog(
    onDismiss: () -> Unit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit
) {
    // positiveButtonShouldRed asks for red styling on the reset button, and cancel and dismissal
    // come through separate callbacks, so the caller can handle them differently.
    CosmoDialog(
        message = R.string.module_reset_all_dialog_message,
        positiveButtonText = R.string.reset_text,
        negativeButtonText = R.string.cancel,
        onPositiveClick = onPositiveButtonClick,
        onNegativeClick = onNegativeButtonClick,
        positiveButtonShouldRed = true,
        onDismissRequest = onDismiss
    )
}
