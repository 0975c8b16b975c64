/*
 * Warns that the daily limit is reached, and changes the message, buttons and dismiss rules
 * according to upgradeable.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical

@Composable
fun TrialLimitDialog(
    upgradeable: Boolean,
    onUpgradeClick: () -> Unit,
    dismissDialog: () -> Unit
) {
    // When upgradeable is true this picks the free-plan message; when false, the pro-plan one.
    val message = if (upgradeable) R.string.aicreation_warning_dailylimitfull_freemsg else R.string.aicreation_warning_dailylimitfull_promsg
    // The positive label is null unless upgradeable, and an outside tap can dismiss only when
    // upgradeable. The upgrade click runs onUpgradeClick before dismissDialog.
    CosmoDialogVertical(
        title = R.string.aicreation_warning_dailylimitfull_title,
        message = message,
        positiveButtonText = if (upgradeable) R.string.aicreation_upgradeyourplanbtn else null,
        negativeButtonText = R.string.ai_filters_go_back,
        onNegativeClick = dismissDialog,
        onPositiveClick = {
            onUpgradeClick()
            dismissDialog()
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = upgradeable),
        onDismissRequest = dismissDialog
    )
}
