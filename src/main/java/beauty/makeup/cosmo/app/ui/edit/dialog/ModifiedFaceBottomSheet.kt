package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import beauty.makeup.cosmo.app.R

/**
 * Button content for the face-not-found sheet, typed as a RowScope lambda so it can be placed
 * inside a button's row.
 */
val faceNotFoundBackButtonLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.face_not_found_sheet_back_text),
    )
}
