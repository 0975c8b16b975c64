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
    // Closing the dialog goes to onDismiss, separate from the cancel callback, so both must be
    // handled.
    CosmoDialog(
        dialogMessageResId = R.string.module_reset_all_dialog_message,
        positiveButtonLabelResId = R.string.reset_text,
        negativeButtonLabelResId = R.string.cancel,
        onPositiveButtonClick = onPositiveButtonClick,
        onNegativeButtonClick = onNegativeButtonClick,
        isDestructiveAction = true,
        onCloseDialogAction = onDismiss
    )
}
