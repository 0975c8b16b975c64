/*
 * Shows a region-restriction notice that the user can only acknowledge.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical

@Composable
fun RegionalRestrictionDialog(dismissDialog: () -> Unit) {
    // The single positive button and any dismiss request both call dismissDialog. DialogProperties
    // blocks back press and outside taps.
    CosmoDialogVertical(
        title = R.string.ai_filters_region_restrict_title,
        message = R.string.ai_filters_region_restrict_msg,
        positiveButtonText = R.string.ai_filters_ok_got_it,
        onPositiveClick = dismissDialog,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        onDismissRequest = dismissDialog
    )
}
