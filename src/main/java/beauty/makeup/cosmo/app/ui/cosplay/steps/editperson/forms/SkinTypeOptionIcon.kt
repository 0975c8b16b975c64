/*
 * Draws the icon in a skin type option's row from a Painter captured at construction.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3

internal class SkinTypeOptionIcon(
    private val painter: Painter,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // A null contentDescription means accessibility services skip the image. Padding is
        // applied before size, so the icon's height is 12 + 24 + 12 = 48 dp.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .padding(vertical = 12.dp)
                .size(24.dp),
        )
    }


}
