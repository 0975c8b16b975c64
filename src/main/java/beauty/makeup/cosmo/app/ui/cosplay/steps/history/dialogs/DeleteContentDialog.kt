/*
 * Asks the user to confirm deleting content. The delete button goes to onDelete, while both the
 * cancel button and any dismiss request go to onDismissRequest.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical

@Composable
fun DeleteContentDialog(
    onDelete: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    CosmoDialogVertical(
        title = R.string.aicreation_delete_content_title,
        message = R.string.aicreation_delete_content_message,
        positiveButtonText = R.string.aicreation_delete,
        negativeButtonText = R.string.cancel,
        onPositiveClick = onDelete,
        onNegativeClick = onDismissRequest,
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(                    
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )

    )
}
