/*
 * Draws a fixed-size, rounded, tappable tile for the no-pattern choice, showing a localized label
 * instead of an image. The isSelected flag picks the border style and adds a 2dp inset. Taps
 * inside the inset area call onClick. The caller owns the selection state and must recompose with
 * a new isSelected value to change the tile's look.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.theme.selectedBorder
import beauty.makeup.cosmo.app.ui.theme.unselectedBorder
import beauty.makeup.cosmo.app.utils.ext.clickableRipple

/**
 * The Size values are turned straight into dp, not pixels, so the default Size(60f, 36f) gives a
 * 60dp by 36dp tile.
 */
@Composable
fun NonePatternIcon(
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Size = Size(60f, 36f)
) {
    // Order in this chain matters: the border wraps the whole sized box, while clip, background
    // and the ripple follow the padding. They cover only the inset area, and its 8dp corners sit
    // inside the 9dp border.
    Box(
        modifier = modifier
            .then(
                if (isSelected) {
                    Modifier.border(1.dp, Color.selectedBorder(), RoundedCornerShape(9.dp))
                } else {
                    Modifier.border(0.1.dp, Color.unselectedBorder(), RoundedCornerShape(9.dp))
                }
            )
            .size(size.width.dp, size.height.dp)
            // Inset the content so the thicker selected border stays visible
            .padding(if (isSelected) 2.dp else 0.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = Color.White)
            .clickableRipple { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(R.string.original_text),
            Modifier.align(Alignment.Center).wrapContentSize(),
            Color(0xCC565656),
            10.sp,
            textAlign = TextAlign.Center
        )
    }
}
