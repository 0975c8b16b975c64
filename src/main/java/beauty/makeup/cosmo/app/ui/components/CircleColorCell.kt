/*
 * Draws one tappable circular color swatch for a SkuInfo, with an outline ring when selected, and
 * reports taps through onSelect.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess
import com.renvivel.perfectlib.SkuInfo

@Composable
fun CircleColorCell(
    skuInfo: SkuInfo,
    color: Int,
    isSelected: Boolean,
    onSelect: (SkuInfo) -> Unit,
    modifier: Modifier = Modifier
) {
    // The click modifier comes before clip, so the whole 42dp square takes taps. The rectangular
    // tint is clipped to a circle. Unselected cells pass Color.Unspecified as the border color.
    Box(
        modifier = modifier
            .size(42.dp)
            .clickableBorderLess { onSelect(skuInfo) }
            .clip(CircleShape)
            .background(
                MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                RectangleShape,
            )
            .border(
                width = 1.5.dp,
                color = if (isSelected) MaterialTheme.colorScheme.onSurface else Color.Unspecified,
                shape = CircleShape
            )
    ) {
        // Padding after size leaves a 33dp colored disc, 4.5dp inside the outer edge. color is a
        // packed ARGB Int, so 0xFFFF0000 shows opaque red.
        Surface(
            modifier = Modifier
                .align(Alignment.Center)
                .size(36.dp)
                .padding(1.5.dp),
            shape = CircleShape,
            color = Color(color),
            content = { }
        )
    }
}
