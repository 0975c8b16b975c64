/*
 * Draws a tappable pattern thumbnail: a fixed-size box whose rounded border shows whether it is
 * selected, with a black clipped inner area that crops the image to fill it and passes taps to
 * onClick.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
internal fun PatternImage(
    thumbnail: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: DpSize = DpSize(66.dp, 42.dp)
) {
    val colors = MaterialTheme.colorScheme
    // When selected, a 1.5 dp onSurface stroke is added on top of the faint 3 dp primary ring, and
    // both use 11 dp corners; when unselected, only the ring is drawn, with 10 dp corners.
    val border = if (selected) {
        Modifier
            .border(1.5.dp, colors.onSurface, RoundedCornerShape(11.dp))
            .border(3.dp, colors.primary.copy(alpha = 0.1f), RoundedCornerShape(11.dp))
    } else {
        Modifier
            .border(3.dp, colors.primary.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
    }
    // The order matters: the border wraps the full size, and the 3 dp padding then shrinks the
    // clip, background and click area inside it, so with the default 66x42 dp the black tappable
    // area is 60x36 dp.
    Box(
        modifier = modifier.size(size.width, size.height)
            .then(border)
            .padding(3.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.Black, RectangleShape)
            .clickableBorderLess { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The extra 3 dp padding leaves a black margin around the image, so in the default case
        // the cropped thumbnail fills 54x30 dp.
        CosmoImage(
            model = thumbnail,
            modifier = Modifier
                .padding(3.dp)
                .align(Alignment.Center)
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
