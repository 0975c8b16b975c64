/*
 * Draws a fixed-size, rounded, tappable tile that shows a thumbnail by passing its string to
 * BeautyImage. The isSelected flag switches between a 1dp border and a 0.1dp border and adds a 2dp
 * inset. Taps call onClick. The innerPadding and contentScale parameters go only to the image, so
 * callers set how far the picture sits from the tile edge and how it is scaled.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.ui.theme.selectedBorder
import beauty.makeup.cosmo.app.ui.theme.unselectedBorder
import beauty.makeup.cosmo.app.utils.ext.clickableRipple

/**
 * As in the size call below, the width and height are read as dp, so Size(60f, 36f) means a 60dp
 * by 36dp tile.
 */
@Composable
fun PatternImage(
    thumbnail: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    innerPadding: Dp = 0.dp,
    contentScale: ContentScale = ContentScale.Fit,
    size: Size = Size(60f, 36f)
) {
    // The border is applied before size and padding, so it stays on the outer edge. The clip,
    // white background and click ripple apply only to the padded area.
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
        // The image fills the height left after both paddings. For example, a selected default
        // tile loses 2dp at the top and 2dp at the bottom, leaving 32dp of its 36dp, before
        // innerPadding shrinks it further.
        BeautyImage(
            thumbnail,
            modifier = Modifier
                .padding(innerPadding)
                .align(Alignment.Center)
                .fillMaxHeight(),
            contentScale = contentScale
        )
    }
}
