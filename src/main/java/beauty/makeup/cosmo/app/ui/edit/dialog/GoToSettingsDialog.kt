/*
 * Shows the shared CosmoDialog with the storage-permission request label on its positive button.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog

@Composable
fun GoToSettingsDialog(
    onDismissRequest: () -> Unit,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
    @StringRes message: Int = R.string.home_storage_permission_denied_text
) {
    // The message defaults to the storage-permission-denied text, and what dismissal or the action
    // actually does is left entirely to the caller.
    CosmoDialog(
        modifier = modifier,
        message = message,
        positiveButtonText = R.string.photos_storage_permission_request_button,
        onDismissRequest = onDismissRequest,
        onPositiveClick = onActionClick
    )
}
