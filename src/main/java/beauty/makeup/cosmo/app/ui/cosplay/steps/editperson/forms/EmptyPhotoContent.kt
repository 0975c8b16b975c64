/*
 * Draws the given painter as a plain Image with no content description, which marks it as
 * decorative for accessibility.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson.forms

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

internal class EmptyPhotoContent(
    private val painter: Painter
) {
    @Composable
    operator fun invoke() {
        Image(
            painter = painter,
            contentDescription = null,
        )
    }

}
