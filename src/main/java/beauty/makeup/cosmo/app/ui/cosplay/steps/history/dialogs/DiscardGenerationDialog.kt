/*
 * Asks the user to confirm discarding a generation. The discard button calls onDiscard, while
 * cancel and dismiss requests share onDismissRequest, so the caller handles both the same way.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.history.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical

@Composable
fun DiscardGenerationDialog(
    onDiscard: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    CosmoDialogVertical(
        title = R.string.aicreation_discard_generation_title,
        message = R.string.aicreation_discard_generation_message,
        positiveButtonText = R.string.acicreation_discard,
        negativeButtonText = R.string.cancel,
        onPositiveClick = onDiscard,
        onNegativeClick = onDismissRequest,
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    )
}
