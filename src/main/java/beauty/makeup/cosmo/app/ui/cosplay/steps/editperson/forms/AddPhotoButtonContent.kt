/*
 * Lays out the add-photo button's label and icon as one centred row: the resolved text, a spacer,
 * then the painter drawn as an icon.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.utils.WidthSpacer

/**
 * text is a string resource id resolved during composition by stringResource, and painter is drawn
 * as the trailing icon.
 */
internal class AddPhotoButtonContent(
    private val text: Int,
    private val painter: Painter
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Centring on both axes keeps the label and icon together in the middle of the space the
        // caller's row gives them.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(text),
                color = LocalCosmoColorScheme.current.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            WidthSpacer(12)
            // contentDescription is null, so accessibility services announce only the text label
            // for this button.
            Icon(
                painter = painter,
                contentDescription = null,
            )
        }
    }

}
