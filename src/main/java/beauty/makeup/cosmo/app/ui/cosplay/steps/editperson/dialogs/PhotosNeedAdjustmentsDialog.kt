/*
 * Warns that no face was found in the chosen photos. Its single go-back button closes the dialog
 * and then reopens photo adding with the current selection.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.dialogs

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical
import beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.EditPersonUiState
import beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.SelectedPhotos

@Composable
fun PhotosNeedAdjustmentsDialog(
    uiState: EditPersonUiState,
    dismissDialog: () -> Unit,
    onAddPhotoClick: (SelectedPhotos) -> Unit
) {
    // Only a negative button is set. It calls dismissDialog first and then passes selectedPhotos
    // to onAddPhotoClick; when those are null, it only dismisses.
    CosmoDialogVertical(
        title = R.string.aicreation_warning_facenotfound_title,
        message = R.string.aicreation_warning_facenotfound_msg,
        negativeButtonText = R.string.ai_filters_go_back,
        onNegativeClick = {
            dismissDialog()
            uiState.currentUserSelections.selectedPhotos?.let(onAddPhotoClick)
        },
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        onDismissRequest = dismissDialog
    )
}
