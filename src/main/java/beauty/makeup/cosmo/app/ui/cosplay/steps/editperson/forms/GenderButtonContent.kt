/*
 * Renders a gender button's label as centred 14sp semibold text taken from a string resource id.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

internal class GenderButtonContent(
    private val textId: Int
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // No colour is set, so the text takes the surrounding content colour, unlike the add-photo
        // label, which forces onSurface.
        Text(
            text = stringResource(textId),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }

}
