/*
 * Draws a square tappable tile with a gradient outline, an icon above a centred label of at most
 * two lines and, when isPro is true, a small gradient circle holding a white crown in the
 * top-right corner. The outer Box stacks that badge over the tile, so the tile's rounded clip does
 * not cut the badge off. The label sits on top of an empty two-line text, so every tile reserves
 * the same label height whatever its text. Callers set the width through modifier, and the height
 * follows from the square aspect ratio.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.ui.theme.primaryGradient
import beauty.makeup.cosmo.app.utils.ext.gradientBackground

@Composable
fun HomeButton(
    onClick: () -> Unit,
    @DrawableRes iconResId: Int,
    @StringRes textResId: Int,
    modifier: Modifier = Modifier,
    isPro: Boolean = true,
    colors: List<Color> = Color.primaryGradient()
) {
    val isLight = MaterialTheme.colors.isLight
    // Both colours have a low alpha byte, so the theme surface still shows through the tile fill
    // in light and dark themes.
    val backgroundColor = if (isLight) Color(0x1A565656) else Color(0x14FFFFFF)
    val shape = RoundedCornerShape(16.dp)

    Box(modifier = modifier) {
        // Order matters: the border is drawn before the clip, so the outline is not cut off. The
        // clip comes before clickable and background, so the ripple and the fill stay inside the
        // rounded corners. With fillMaxWidth, aspectRatio(1f) makes a 100dp-wide tile 100dp tall.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .border(0.5.dp, Brush.horizontalGradient(colors), shape)
                .clip(shape)
                .clickable { onClick() }
                .background(backgroundColor)
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon
            Icon(
                painter = painterResource(id = iconResId),
                contentDescription = null
            )

            // Both texts overlap, and the Box takes the taller of the two. A one-line label
            // therefore still occupies two lines of height, and anything past two lines is
            // ellipsized.
            Box(contentAlignment = Alignment.Center) {
                // Empty placeholder that always takes the height of two lines
                Text(
                    text = "",
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 2,
                    minLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                )
                // This text must keep the same font size, weight and padding as the placeholder,
                // or their heights will no longer match.
                Text(
                    text = stringResource(id = textResId),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp)
                )
            }
        }

        //vip
        if (isPro) {
            // The badge is drawn after the Column, so it sits on top, 8dp in from the top-right
            // corner. It always uses primaryGradient, whatever the colors argument says.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(24.dp)
                    .gradientBackground(Color.primaryGradient(), -60f, CircleShape)
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_crown),
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
