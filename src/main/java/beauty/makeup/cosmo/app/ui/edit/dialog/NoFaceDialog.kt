/*
 * Tells the user no face was found for the named tool and offers either choosing a new photo or
 * going back. The tool name fills the message's format argument, and the back button calls
 * onDismissRequest, the same handler given for dismissing the dialog.
 */
package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.components.dialog.CosmoDialogVertical
import beauty.makeup.cosmo.app.utils.AnalyticsHelper

@Composable
fun NoFaceDialog(
    toolName: String,
    onNewPhoto: () -> Unit,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on Unit, so the screen name is logged once each time the dialog enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.tagScreenName("FaceNotFoundVC")
    }
    CosmoDialogVertical(
        modifier = modifier,
        image = R.drawable.ic_face_not_found,
        title = R.string.face_not_found_sheet_title,
        messageText = stringResource(R.string.face_not_found_sheet_message, toolName),
        positiveButtonText = R.string.face_not_found_sheet_choose_text,
        negativeButtonText = R.string.face_not_found_sheet_back_text,
        onPositiveClick = onNewPhoto,
        onNegativeClick = {
            onDismissRequest()
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        ),
        onDismissRequest = onDismissRequest
    )
}
