/*
 * Renders one home-screen section as a clickable header row above a horizontally scrolling row of
 * item cards. SectionWithHorizontalList looks up the header text once per sectionId, then stacks
 * SectionTitle over ItemList. A header tap calls onSectionClick with the section. A card tap calls
 * onItemClick with the item and the section's sectionId. ItemList sizes every card from the screen
 * width and a per-section ratio, and for non-circle layouts Title draws each card's caption over a
 * gradient.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.data.home.SectionLayout
import beauty.makeup.cosmo.app.data.home.getLabelText
import beauty.makeup.cosmo.app.data.home.getThumbnailUrl
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.utils.WidthSpacer
import beauty.makeup.cosmo.app.utils.ext.getStringOrDefault

/**
 * Serves three roles: it is subtracted from the screen width, it is the corner radius of bordered
 * non-circle cards, and it is the spacer width on both sides of the header.
 */
const val ContentPadding = 16f
const val ItemCornerRadius = 8f
const val PeekGap = 20f

@Suppress("NullableToStringCall")
@Composable
fun ItemList(section: Section, onClick: (Item, String) -> Unit, modifier: Modifier = Modifier) {
    val items = section.items
    // The usable width is divided by this ratio. On a 360dp screen it is 344 / 2.7 ≈ 127.4dp for
    // large collections and 344 / 3.5 ≈ 98.3dp for the medium group. Layout ids are checked before
    // section types, so a PopularSection with a MediumCollection layout gets 3.5. Any other case
    // gets 1, which makes a card span the full usable width.
    val widthRatio = when {
        section.layout == SectionLayout.LargeCollection.id -> 2.7f
        section.layout == SectionLayout.MediumCollection.id ||
                section is Section.AiAvatarSection ||
                section is Section.AllLooksSection ||
                section is Section.BeautySection -> 3.5f
        section is Section.PopularSection -> 2.7f
        else -> 1f
    }

    val configuration = LocalConfiguration.current
    // Screen width minus the horizontal padding
    val screenWidth = remember(configuration) {
        configuration.screenWidthDp.toFloat() - ContentPadding
    }

    val itemWidth = remember(screenWidth) {
        screenWidth / widthRatio
    }

    // LookLab cards ignore widthRatio. Their width is half the raw screen width minus PeekGap, and
    // their height is 0.6 of that. On a 360dp screen this gives 160dp by 96dp.
    val currentModifier = if (section is Section.LookLabSection) {
        val screenWidth = LocalConfiguration.current.screenWidthDp
        val halfScreenWidthDp = (screenWidth / 2f - PeekGap)
        Modifier
            .width(halfScreenWidthDp.dp)
            .height((halfScreenWidthDp * 0.6f).dp)
            .clip(RoundedCornerShape(ItemCornerRadius.dp))
            .border(
                1.dp,
                beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme.current.surface60,
                RoundedCornerShape(ItemCornerRadius.dp),
            )
    } else if (section.layout != SectionLayout.CircleCollection.id) {
        // These cards fix only the width and take their height from the content. They are clipped
        // and bordered with a 16dp radius.
        Modifier
            .width(itemWidth.dp)
            .clip(
                RoundedCornerShape(ContentPadding.dp),
            )
            .border(
                1.dp,
                beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme.current.surface60,
                RoundedCornerShape(ContentPadding.dp),
            )
    } else {
        // Circle-collection cards get no border. They are clipped with the smaller item radius.
        Modifier
            .width(itemWidth.dp)
            .clip(RoundedCornerShape(ItemCornerRadius.dp))
    }

    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Keys are list positions, so repeated items never collide. After a reorder, however,
        // content is matched to slots by index rather than by identity.
        itemsIndexed(items, key = { index, _ -> index }) { index, item ->
            Box(modifier = currentModifier.clickable { onClick(item, section.sectionId) }) {
                // The image is drawn first, so the overlay and title that follow stack above it in
                // the Box.
                CosmoImage(model = item.getThumbnailUrl())
                // Circle-collection cards show only the image, with no gradient or caption.
                if (section.layout != SectionLayout.CircleCollection.id) {
                    GradientOverlay(modifier = Modifier.align(Alignment.BottomCenter))
                    Title(
                        item,
                        modifier = Modifier.align(Alignment.BottomCenter),
                    )
                }
            }
        }
    }
}

@Suppress("NullableToStringCall")
@Composable
fun SectionTitle(
    section: Section,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole row is the tap target, not just the text or the icon.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
                .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        WidthSpacer(ContentPadding)
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme.current.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // LookLab headers hide the more icon, but the row stays clickable.
        if (section !is Section.LookLabSection) {
            Icon(
                painter = painterResource(R.drawable.ic_home_more),
                contentDescription = null,
                tint = beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme.current.onBackground,
            )
        }
        WidthSpacer(ContentPadding)
    }
}

@Composable
fun SectionWithHorizontalList(section: Section, onSectionClick: (Section) -> Unit, onItemClick: (Item, String) -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current

    // Keyed on sectionId, so a new Section object with the same id reuses the cached text.
    // sectionKey is passed as the default value.
    val title = remember(section.sectionId) {
        context.getStringOrDefault(section.getLabelText(), section.sectionKey)
    }

    // The 24dp bottom padding separates this section from the next stacked one.
    Column(modifier = modifier.padding(bottom = 24.dp)) {
        SectionTitle(
            section = section,
            text = title,
            onClick = { onSectionClick(section) },
        )

        ItemList(section, onItemClick)
    }
}

@Composable
fun Title(
    item: Item,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The id chosen here feeds the fallback string key. A LookLabItem uses analysisType when
    // colorAnalysis and that value are non-null, and its own id otherwise.
    val itemId = when (item) {
        is Item.CartoonItem -> item.filterId
        is Item.LookLabItem -> item.colorAnalysis?.analysisType ?: item.id
        else -> item.id
    }
    // Recomputed only when item changes. itemId comes from the same item, so it stays consistent
    // with the cached title.
    val title = remember(item) {
        val titleString = when (item) {
            is Item.AllLooksItem -> item.title
            is Item.FeedbackItem -> item.title
            is Item.CartoonItem -> item.title
            is Item.EditModuleItem -> item.name
            is Item.BeautyItem -> item.name
            is Item.LookLabItem -> item.title ?: item.name
            is Item.PopularItem -> item.title ?: item.name
            is Item.GoldenRatioItem -> item.title
            is Item.ProBannerItem -> item.title
            is Item.CarouselItem -> item.title
            else -> ""
        }
        // A null title becomes an empty string before the lookup. The default is built from
        // itemId, so an itemId of "glow" gives "home_item_glow_title".
        context.getStringOrDefault(titleString ?: "", "home_item_${itemId}_title")
    }
    // Weight 590 falls between Medium (500) and SemiBold (600).
    ResponsiveText(
        text = title,
        style = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight(590),
        ),
        modifier = modifier.padding(bottom = 4.dp),
        color = beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme.current.onBackground,
    )
}
