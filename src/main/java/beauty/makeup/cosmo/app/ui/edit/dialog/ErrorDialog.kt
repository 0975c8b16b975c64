/*
 * Shows a one-button error dialog built on CosmoDialog with fixed title, body and OK-label
 * resources; the button click goes to onConfirmClick, and dismiss requests get an empty handler,
 * so they reach no caller callback.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialog

@Composable
fun ErrorDialog(
    message: String,
    onConfirmClick: () -> Unit,
    modifier: Modifier = Modifier,
    throwable: Throwable? = null,
) {
    CosmoDialog(
        modifier = modifier,
        title = R.string.error_text,
        message = R.string.unknown_error,
        positiveButtonText = R.string.ok,
        onPositiveClick = onConfirmClick,
        onDismissRequest = {},
    )
}
