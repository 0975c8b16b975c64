/*
 * Draws a one-line button: a Row painted with a gradient at a -60 degree angle and clipped to a
 * rounded shape, holding an optional icon and the label, both tinted with Color.f(). By default
 * the shape is RoundedCornerShape(50), which is 50 percent corners and so fully rounded pill ends.
 * Click handling is attached only when onClick is given. It is rebuilt only when the onClick
 * instance changes.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.ui.theme.appGradientColors
import beauty.makeup.cosmo.app.utils.ext.gradientBackground

@Composable
fun GradientButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    startIcon: Int? = null,
    horizontalPadding: Dp = 20.dp,
    verticalPadding: Dp = 12.dp,
    fontWeight: FontWeight = FontWeight.e(),
    style: TextStyle = MaterialTheme.typography.b(),
    gradientColors: List<Color> = Color.appGradientColors,
    roundedCornerShape: RoundedCornerShape = RoundedCornerShape(50)
) {
    // Remembered so the clickable keeps the same interaction source across recompositions; with
    // indication = null, no press feedback is drawn.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on onClick, so a new lambda instance rebuilds the modifier; a null onClick gives the
    // plain Modifier, which leaves the button without a click handler or role.
    val finalClickableModifier = remember(onClick) {
        if (onClick != null) {
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.a(),
                onClick = onClick
            )
        } else {
            Modifier
        }
    }

    // Order matters: the click area comes first so it covers the caller's modifier too, the
    // gradient is drawn before padding so it fills behind the content, and padding comes last so
    // it only insets the icon and text.
    Row(
        modifier = Modifier
            .then(finalClickableModifier)
            .then(modifier)
            .gradientBackground(
                colors = gradientColors,
                angle = -60f,
                shape = roundedCornerShape
            )
            .clip(roundedCornerShape)
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        horizontalArrangement = Arrangement.b(),
        verticalAlignment = Alignment.i()
    ) {
        // The icon and the spacer after it appear only when a drawable resource id is given, so a
        // text-only button has no leading gap.
        if (startIcon != null) {
            Icon(
                painter = painterResource(startIcon),
                contentDescription = null,
                tint = Color.f()
            )
            a(Modifier.p(c_2.d()))
        }
        // fontWeight replaces whatever weight the style carries, and maxLines = 1 with the given
        // overflow keeps long labels on a single line.
        Text(
            text = text,
            color = Color.f(),
            style = style.copy(fontWeight = fontWeight),
            textAlign = TextAlign.a(),
            overflow = TextOverflow.b(),
            maxLines = 1
        )
    }
}
