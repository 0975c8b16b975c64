/*
 * Draws the home feedback banner: a rounded, clickable card showing the first section item's image
 * with a title and a pill-shaped action label over it. The whole card is the tap target; the inner
 * Surface has no click handler, so taps on the label also reach onClick. All colors are read from
 * LocalCosmoColorScheme inside a CosmoTheme(true) wrapper.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.theme.CosmoTheme
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.utils.HeightSpacer

@Composable
fun FeedbackView(
    section: Section.FeedbackSection,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CosmoTheme(true) {
        Box(
            modifier = modifier
                .padding(bottom = 24.dp)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(16.dp))
                .clickable(onClick = { onClick() })
        ) {
            // first() throws if the section has no items, so a feedback section needs at least one
            // item; only that item's image is shown.
            CosmoImage(section.items.first().imageUrl, Modifier.fillMaxSize())

            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .align(Alignment.Center)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center
            ) {
                Text(
                    stringResource(R.string.home_section_feedback_title),
                    modifier = Modifier
                        .fillMaxSize(0.6f),
                    color = LocalCosmoColorScheme.current.onBackground,
                    fontSize = 12.sp,
                    fontWeight = FontWeight(590),
                    lineHeight = 14.sp,
                )
                HeightSpacer(12f)
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = LocalCosmoColorScheme.current.onBackground,
                    content = feedbackBannerContent
                )
            }
        }
    }
}

/**
 * Label for the banner's action pill, drawn in the background color on an onBackground surface so
 * it appears inverted against the card.
 */
val feedbackBannerContent = @Composable {
    Text(
        text = stringResource(R.string.home_feedback_banner_action_button),
        modifier = Modifier.padding(
            horizontal = 16.dp, vertical = 8.dp
        ),
        color = LocalCosmoColorScheme.current.background,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
    )
}
