/*
 * Draws a tappable, rounded trial banner: a 48dp icon beside a bold title and smaller body text,
 * on the theme's surface color. The caller's modifier comes first in the chain, so its settings
 * apply before the fixed width, height, padding and clipping below.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.WidthSpacer

@Composable
fun TrialCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Order matters here. Padding comes before clip, clickable and background, so the 16dp side
    // margins stay outside the rounded, tappable, colored area. Clip comes before clickable and
    // background, which keeps both the ripple and the fill inside the 16dp corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .clickable { onClick() }
            .background(LocalCosmoColorScheme.current.surface),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 12dp inset from the card's start edge, inside the 16dp padding.
            WidthSpacer(12.dp)
            // Decorative image, so it has no content description. Centered in the 60dp-tall card,
            // the 48dp icon leaves 6dp above and below.
            Image(
                painter = painterResource(id = R.drawable.home_trial_card_icon),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            WidthSpacer(8.dp)
            Column {
                ResponsiveText(
                    text = stringResource(id = R.string.home_trial_banner_title),
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
                )
                // The gap plus both text lines must fit in the fixed 60dp height. Taller content
                // is constrained to that height and clipped.
                HeightSpacer(4.dp)
                Text(
                    text = stringResource(id = R.string.home_trial_banner_text),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
