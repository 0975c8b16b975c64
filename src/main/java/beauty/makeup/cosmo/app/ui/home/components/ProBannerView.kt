/*
 * Draws a full-width, tappable promo card for a pro banner section: a 72 dp rounded box holding an
 * icon beside a title and a message, followed by 24 dp of space. Both texts come from the
 * section's first item, resolved through getStringOrDefault with a key built from the section id,
 * and a tap anywhere on the box calls onClick.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.utils.HeightSpacer
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.getStringOrDefault

@Composable
fun ProBannerView(
    section: Section.ProBannerSection,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Worked out only when sectionId changes, so a new section with the same id keeps the cached
    // title. The section needs at least one item, since first() throws on an empty list. For
    // sectionId "pro" the key passed is "home_section_pro_title".
    val title = remember(section.sectionId) {
        context.getStringOrDefault(
            section.items.first().title,
            "home_section_${section.sectionId}_title"
        )
    }
    // Cached and tied to the first item in the same way as the title, with a key ending in _msg.
    val message = remember(section.sectionId) {
        context.getStringOrDefault(
            section.items.first().message,
            "home_section_${section.sectionId}_msg"
        )
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        // Clip comes before background and clickable, so both the fill and the touch ripple follow
        // the 12 dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(LocalCosmoColorScheme.current.superSurface)
                .clickable(onClick = { onClick() }),
            contentAlignment = Alignment.Center,
        ) {
            Row(modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically) {
                WidthSpacer(16.dp)
                Image(
                    painter = painterResource(R.drawable.home_trial_card_icon),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp)
                )
                WidthSpacer(6.dp)
                // Stacks the title over the message, centred as a pair beside the icon.
                Column(verticalArrangement = Arrangement.Center) {
                    ResponsiveText(
                        text = title,
                        style = TextStyle(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        text = message,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black
                    )
                }
            }
        }
        // The gap sits inside the column, so the space below the banner moves with the banner.
        HeightSpacer(24.dp)
    }
}
