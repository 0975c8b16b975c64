/*
 * Builds a clickable row painted with a gradient and clipped to a shape whose corners can take
 * different radii. The row holds white one-line text and an optional white icon. One shape value
 * feeds both the gradient background and the clip, so paint and touch feedback share an outline.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.ui.theme.appGradientColors
import beauty.makeup.cosmo.app.utils.ext.gradientBackground

/**
 * A one-line text button on a gradient, with an optional leading icon. [height] is the least
 * height; the content can make it taller. [cornerRadiusStartEnd] rounds the top-start and
 * bottom-end corners and [cornerRadiusBottomStart] the bottom-start one in place of [cornerRadius].
 */
@Composable
fun gradientButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: Int? = null,
    height: Dp = 0.dp,
    horizontalPadding: Dp = 16.dp,
    verticalPadding: Dp = 8.dp,
    cornerRadius: Dp = 24.dp,
    cornerRadiusStartEnd: Dp = cornerRadius,
    cornerRadiusBottomStart: Dp = cornerRadius,
    textStyle: TextStyle = MaterialTheme.typography.button,
    gradientColors: List<Color> = Color.appGradientColors,
) {
    // For example, cornerRadius 24, cornerRadiusStartEnd 8 and cornerRadiusBottomStart 0 give
    // top-start 8, top-end 24, bottom-end 8 and bottom-start 0.
    val shape = RoundedCornerShape(
        topStart = cornerRadiusStartEnd,
        topEnd = cornerRadius,
        bottomEnd = cornerRadiusStartEnd,
        bottomStart = cornerRadiusBottomStart
    )
    // Modifier order matters here. The gradient gets the shape, clip bounds the click feedback,
    // and padding comes after clickable so the padded area still takes taps. With the default 0
    // dp, heightIn sets no least height.
    Row(
        modifier = modifier
            .heightIn(min = height)
            .gradientBackground(colors = gradientColors, angle = -60f, shape = shape)
            .clip(shape)
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is a drawable resource id. When it is null, neither the icon nor its 8 dp
        // spacer is added, so the text is centred alone.
        if (icon != null) {
            Icon(painter = painterResource(icon), contentDescription = null, tint = Color.White)
            Spacer(modifier = Modifier.width(8.dp))
        }
        // One line with an ellipsis keeps the button's height fixed, so long text is cut rather
        // than wrapped.
        Text(
            text = text,
            color = Color.White,
            style = textStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
