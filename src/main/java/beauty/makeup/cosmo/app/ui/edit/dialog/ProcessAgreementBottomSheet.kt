package beauty.makeup.cosmo.app.ui.edit.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import beauty.makeup.cosmo.app.R

/**
 * Top-level vals, so every composition reuses the same positive and negative button label lambdas.
 */
val positiveButtonLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cloud_processing_positive_button_text),
    )
}

val negativeButtonLambda : @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.cloud_processing_negative_button_text),
    )
}
