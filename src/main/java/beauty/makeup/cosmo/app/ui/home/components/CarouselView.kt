/*
 * Renders a carousel section as a horizontally swipeable strip of image cards, each with a
 * darkening gradient and a title, message and try label along its bottom edge. CarouselView owns
 * the pager state and passes each page's item to FilterInfo, which builds the text row from Title,
 * Subtitle and TryButton. A tap on a card reports the item together with the section's id through
 * the callback. The page indicator below the pager appears only when there is more than one page.
 */
package beauty.makeup.cosmo.app.ui.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.ui.components.PagerIndicator
import beauty.makeup.cosmo.app.ui.components.ResponsiveText
import beauty.makeup.cosmo.app.utils.ext.gradientBackground
import beauty.makeup.cosmo.app.utils.ext.getStringOrDefault

@Composable
fun CarouselView(
    section: Section.CarouselSection, onItemClick: (Item, String) -> Unit, modifier: Modifier = Modifier
) {
    // The page count is given as a lambda, so the pager picks up a changed item list without
    // recreating the state; an empty list yields zero pages.
    val pagerState = rememberPagerState(pageCount = { section.items.size })

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        // The 16dp horizontal content padding lets the edges of neighbouring cards show beside the
        // current one. Each card adds 4dp of its own side padding, so adjacent cards sit 8dp
        // apart.
        HorizontalPager(
            state = pagerState, contentPadding = PaddingValues(horizontal = 16.dp)
        ) { page ->
            val item = section.items[page]

            // Clip comes before clickable so the click ripple is drawn within the 16dp rounded
            // corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 4.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .clickable { onItemClick(item, section.sectionId) }) {
                // Box draws its children in order: the image first, then the gradient over its
                // bottom, then the text row over the gradient. Both of the upper layers are
                // aligned to the bottom centre.
                CosmoImage(item.imageUrl, contentScale = ContentScale.Crop)
                GradientOverlay(modifier = Modifier.align(Alignment.BottomCenter))
                FilterInfo(item, modifier = Modifier.align(Alignment.BottomCenter))
            }
        }

        // An empty or single-item section shows no indicator.
        if (pagerState.pageCount > 1) {
            PagerIndicator(
                pagerState = pagerState,
                currentPage = pagerState.currentPage,
                pageCount = pagerState.pageCount,
                modifier = Modifier.padding(top = 12.dp)
            ) {
                // Maps a page index into the range of the page count. For example, index 5 with 3
                // pages gives 2.
                it % pagerState.pageCount
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
fun GradientOverlay(modifier: Modifier = Modifier) {
    // Fades from fully transparent at the top to the theme background at 70% opacity at the
    // bottom, over a 72dp band.
    val gradientColors = listOf(
        Color.Transparent, LocalCosmoColorScheme.current.background.copy(alpha = 0.7f)
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .background(Brush.verticalGradient(gradientColors))
    )
}

@Composable
fun Subtitle(text: String, modifier: Modifier = Modifier) {
    // A line height equal to the 12sp font size keeps wrapped subtitle lines tight under the
    // title.
    ResponsiveText(
        text = text, modifier = modifier, style = TextStyle(
            fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 12.sp
        ), color = LocalCosmoColorScheme.current.onBackground
    )
}

@Composable
fun Title(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = LocalCosmoColorScheme.current.onBackground,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

@Composable
fun TryButton(modifier: Modifier = Modifier) {
    // gradientBackground paints the theme's try-button gradient in a 40dp rounded pill behind the
    // padded label.
    Box(
        modifier = modifier.gradientBackground(
            LocalCosmoColorScheme.current.tryButtonGradient, RoundedCornerShape(40.dp)
        )
    ) {
        Text(
            text = stringResource(R.string.try_text),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            color = LocalCosmoColorScheme.current.onTertiaryContainer,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 16.sp
        )
    }
}

@Composable
fun FilterInfo(
    item: Item.CarouselItem, modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        // Localized text is resolved once per item
        val title = remember(item) {
            // Both item.title and a key built from the item id are passed to getStringOrDefault;
            // for id 7 the key is "home_item_7_title". The message below follows the same pattern
            // with a "_msg" suffix.
            context.getStringOrDefault(item.title, "home_item_${item.id}_title")
        }
        val message = remember(item) {
            context.getStringOrDefault(item.message, "home_item_${item.id}_msg")
        }

        // weight(1f) gives the text column all the width left after the try button is measured, so
        // long titles wrap instead of pushing the button off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Title(text = title)
            Subtitle(text = message)
        }

        TryButton()
    }
}
