/*
 * Shows a no-internet warning through CosmoDialogVertical. Its retry button calls onTryAgain and
 * its go-back button calls dismissDialog.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical

@Composable
fun OfflineDialog(
    onTryAgain: () -> Unit,
    dismissDialog: () -> Unit
) {
    // Back press and outside taps cannot close the dialog. The retry button calls only onTryAgain
    // and never dismissDialog.
    CosmoDialogVertical(
        title = R.string.aicreation_warning_nointernet_title,
        message = R.string.aicreation_warning_nointernet_msg,
        positiveButtonText = R.string.try_again,
        onPositiveClick = onTryAgain,
        negativeButtonText = R.string.ai_filters_go_back,
        onNegativeClick = dismissDialog,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        onDismissRequest = dismissDialog
    )
}
