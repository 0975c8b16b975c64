/*
 * Renders one selectable look tile: a cropped thumbnail over a small caption, plus a corner badge
 * when the look isn't free. A null lookInfo falls back to the original-look drawable and the
 * original text string. Selection adds a two-colour outline around the image and bolds the
 * caption. Tapping either the tile or the image reports the same LookEffectInfo through
 * onItemClick.
 */
package beauty.makeup.cosmo.app.ui.edit.look

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.edit.LookEffectInfo
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.utils.ext.clickableBorderLess

@Composable
fun Look(
    lookEffectInfo: LookEffectInfo,
    onItemClick: (LookEffectInfo) -> Unit,
    selected: Boolean,
    modifier: Modifier = Modifier,
) = with(LocalCosmoColorScheme.current) {
    // The outer 2dp primary border is drawn over the inner 3dp background border, so selection
    // shows a primary ring with a 1dp background gap between it and the image.
    val selectedModifier = Modifier
        .border(2.dp, primary, RoundedCornerShape(9.dp))
        .border(3.dp, background, RoundedCornerShape(9.dp))

    // Clip comes before clickable so the ripple stays inside the rounded shape, and padding comes
    // after clickable so the 4dp margin is still tappable.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable { onItemClick(lookEffectInfo) }
            .padding(4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The border modifier is placed before clip, so the 8dp clip trims the image but not
            // the selection outline.
            CosmoImage(
                model = lookEffectInfo.lookInfo?.thumbnailUrl ?: R.drawable.original_look,
                modifier = (if (selected) selectedModifier else Modifier)
                    .clip(RoundedCornerShape(8.dp))
                    .size(width = 60.dp, height = 72.dp)
                    .clickableBorderLess { onItemClick(lookEffectInfo) },
                contentScale = ContentScale.Crop,
            )

            Text(
                text = lookEffectInfo.lookInfo?.name ?: stringResource(id = R.string.original_text),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 10.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                ),
            )
        }

        // Any proType other than Free gets the badge, laid over the tile's top-end corner.
        if (lookEffectInfo.proType != ProType.Free) {
            Image(
                painterResource(R.drawable.ic_try_menu_badge),
                contentDescription = null,
                Modifier
                    .padding(3.dp)
                    .align(Alignment.TopEnd),
            )
        }
    }
}
