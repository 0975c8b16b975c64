/*
 * Renders an extended color analysis result as a horizontal pager of two scrollable pages, and
 * lets each page export itself as an image for sharing. ColorAnalysisPager picks the page content
 * by index and passes the same image file, callbacks and share flag to both pages. Each page
 * records its drawing into a graphics layer. When the share flag turns true, the page hides the
 * close button, appends a watermark, waits briefly and hands a bitmap of the layer to the share
 * callback. The other composables build the header, season label, color tile grids and jewelry
 * chips, and each one skips or empties its output when its analysis field is null.
 */
package beauty.makeup.cosmo.app.ui.coloranalysis

import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.theme.components.CosmoCard
import beauty.makeup.cosmo.app.ui.components.CosmoImage
import beauty.makeup.cosmo.app.utils.HeightSpacer
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateResultData
import com.elvalia.aitemplate.presenter.imageanalysis.data.ExtendedColorAnalysisContextData
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Top bar with a fixed height of 56dp. The title is centered on the full bar width, so showing or
 * hiding the close button at the end never shifts it.
 */
@Composable
fun AppBar(
    title: String,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
    showDismissButton: Boolean = true,
) {
    Box(modifier = modifier
        .fillMaxWidth()
        .height(56.dp)) {

        if (showDismissButton) {
            IconButton(
                onClick = onDismissClick,
                modifier = Modifier.align(androidx.compose.ui.Alignment.CenterEnd)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_color_analysis_close),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                )
            }
        }

        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Header card over the photo, with square top corners, rounded bottom corners and a 10dp
 * elevation. Passing onShareClickTriggered through as the inverse of showDismissButton keeps the
 * close button out of every shared image.
 */
@Composable
fun HeaderView(
    title: String,
    imageFile: File?,
    onShareClickTriggered: Boolean,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    CosmoCard(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 16.dp, bottomEnd = 16.dp),
        colors = CardDefaults.cardColors(
            containerColor = LocalCosmoColorScheme.current.background,
            contentColor = LocalCosmoColorScheme.current.onBackground
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AppBar(
                title = title,
                onDismissClick = onDismissClick,
                showDismissButton = !onShareClickTriggered
            )

            // Photo thumbnail fixed at 120dp and cropped to fill the rounded square. A null
            // imageFile is passed straight to CosmoImage.
            CosmoImage(
                model = imageFile,
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .size(120.dp)
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * First pager page, showing the season and the colors to wear and to avoid. A null contextData
 * makes every section below receive null and render nothing, which leaves the header, the title
 * and, while sharing, the logo.
 */
@Composable
fun FirstAnalysisPage(
    file: File?,
    onShareClickTriggered: Boolean,
    onShareClick: ((ImageBitmap) -> Unit),
    onDismissClick: () -> Unit,
    analysis: AiTemplateResultData.ExtendedColorAnalysis,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val graphicsLayer = rememberGraphicsLayer()
    // Wrapping the callback keeps the delayed call below pointed at the newest lambda, even if the
    // parent recomposes with a different one during the wait.
    val currentOnShareClick by rememberUpdatedState(onShareClick)

    // The effect restarts whenever the flag changes, and it captures only when the new value is
    // true. The work is launched in the remembered scope rather than the effect's own, so a later
    // flag change does not cancel a capture that is already waiting.
    LaunchedEffect(onShareClickTriggered) {
        if (onShareClickTriggered) {
            coroutineScope.launch {
                // Flipping the flag also hides the close button and adds the logo. Waiting 100ms
                // gives the page a chance to redraw, so the recorded layer includes those changes
                // before it is read.
                delay(100)

                currentOnShareClick(
                    graphicsLayer.toImageBitmap()
                )
            }
        }
    }

    Column(
        modifier =
            modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                // Records the page content into a layer so it can be exported for sharing.
                .drawWithContent {
                    // Each draw pass re-records the content into the layer and then draws the
                    // layer on screen, so the layer holds the last drawn frame whenever
                    // toImageBitmap reads it. Because this modifier sits before background in the
                    // chain, the recorded image includes the page background.
                    graphicsLayer.record {
                        this@drawWithContent.drawContent()
                    }
                    drawLayer(graphicsLayer)
                }
                .background(LocalCosmoColorScheme.current.background),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeaderView(
            title = stringResource(R.string.app_module_color_analysis),
            imageFile = file,
            onShareClickTriggered = onShareClickTriggered,
            onDismissClick = onDismissClick
        )

        YouAraTitle()

        SeasonLabel(
            text = analysis.contextData?.season,
        )

        ColorsGrid(
            title = stringResource(R.string.color_analysis_suits_colors_title),
            colors = analysis.contextData?.suiting_colors,
        )

        ColorsGrid(
            title = stringResource(R.string.color_analysis_avoid_colors_title),
            colors = analysis.contextData?.avoid_colors,
        )
        // The watermark is composed only while sharing, so it appears in the captured bitmap but
        // not on the normal on-screen page.
        if (onShareClickTriggered) {
            LogoView()
        }
    }
}

/**
 * Shows jewelry colors as text chips in a single row that never wraps. Every chip gets weight 1f,
 * so N entries each take 1/N of the width minus the 12dp gaps. A null list still draws the card
 * and title with an empty row, unlike ColorsGrid and SeasonLabel, which draw nothing for null.
 */
@Composable
fun JeweleryColors(
    colors: List<ExtendedColorAnalysisContextData.ColorInfo>?,
    modifier: Modifier = Modifier
) {
    ColorAnalysisCard(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp)) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            Text(
                text = stringResource(R.string.color_analysis_jewelry_colors_title),
                color = LocalCosmoColorScheme.current.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            HeightSpacer(height = 8f)
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Each chip's label is item.color turned into text with toString.
                colors?.forEach { item ->
                    ButtonItem(
                        text = item.color.toString(),
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Season text inside a card. A null text renders nothing, so no empty card takes up space.
 */
@Composable
fun SeasonLabel(
    text: String?,
    modifier: Modifier = Modifier
) {
    text?.let {
        ColorAnalysisCard(modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)) {
            Text(
                text = text,
                modifier = Modifier.padding(16.dp),
                color = LocalCosmoColorScheme.current.onSurface,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
            )
        }
    }
}

@Composable
fun YouAraTitle(
    modifier: Modifier = Modifier
) {
    Text(
        text = stringResource(R.string.color_analysis_you_are_title),
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        color = LocalCosmoColorScheme.current.onSurface,
        fontSize = 20.sp,
        fontWeight = FontWeight.Normal,
    )
}

/**
 * Second pager page, showing jewelry, eyeshadow, lip and hair colors. Its share capture, logo and
 * header handling mirror FirstAnalysisPage, but with its own layer and scope, so each page exports
 * only its own content.
 */
@Composable
fun SecondAnalysisPage(
    file: File?,
    onShareClickTriggered: Boolean,
    onShareClick: ((ImageBitmap) -> Unit),
    onDismissClick: () -> Unit,
    analysis: AiTemplateResultData.ExtendedColorAnalysis,
    modifier: Modifier = Modifier
) {
    val coroutineScope = rememberCoroutineScope()
    val graphicsLayer = rememberGraphicsLayer()
    val currentOnShareClick by rememberUpdatedState(onShareClick)

    LaunchedEffect(onShareClickTriggered) {
        if (onShareClickTriggered) {
            coroutineScope.launch {
                delay(100)

                currentOnShareClick(
                    graphicsLayer.toImageBitmap()
                )
            }
        }
    }

    Column(
        modifier =
            modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                // Records the page content into a layer so it can be exported for sharing.
                .drawWithContent {
                    graphicsLayer.record {
                        this@drawWithContent.drawContent()
                    }
                    drawLayer(graphicsLayer)
                }
                .background(LocalCosmoColorScheme.current.background),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeaderView(
            title = stringResource(R.string.app_module_color_analysis),
            imageFile = file,
            onShareClickTriggered = onShareClickTriggered,
            onDismissClick = onDismissClick
        )

        JeweleryColors(
            colors = analysis.contextData?.jewelry_colors,
        )

        ColorsGrid(
            title = stringResource(R.string.color_analysis_eye_shadow_colors_title),
            colors = analysis.contextData?.eyeshadow_colors,
        )

        ColorsGrid(
            title = stringResource(R.string.color_analysis_lip_colors_title),
            colors = analysis.contextData?.lip_colors,
        )

        ColorsGrid(
            title = stringResource(R.string.color_analysis_hair_colors_title),
            colors = analysis.contextData?.hair_colors,
        )

        if (onShareClickTriggered) {
            LogoView()
        }
    }
}

/**
 * Watermark icon tinted with onBackground so it contrasts with the page background it is captured
 * on.
 */
@Composable
fun LogoView(
    modifier: Modifier = Modifier
) {
    Icon(
        painter = painterResource(R.drawable.ic_color_analysis_watermark),
        contentDescription = null,
        modifier = modifier,
        tint = LocalCosmoColorScheme.current.onBackground,
    )
}

/**
 * Lays colors out in rows of itemsPerRow equally weighted tiles inside a titled card. A null list
 * renders nothing, and an empty list gives zero rows, leaving the card with only its title.
 */
@Composable
fun ColorsGrid(
    title: String,
    colors: List<ExtendedColorAnalysisContextData.ColorInfo>?,
    modifier: Modifier = Modifier,
    itemsPerRow: Int = 4,
) {
    colors?.let {
        // Rounds up so a partial last row is kept. For example, 10 colors at 4 per row gives
        // ceil(2.5) = 3 rows.
        val numberOfRows = Math.ceil(colors.size.toDouble() / itemsPerRow).toInt()

        // Exactly three colors give tiles an aspect ratio of 2, so they are twice as wide as they
        // are tall. Any other count uses 1.45.
        val ratio = when (colors.size) {
            3 -> 2f
            else -> 1.45f
        }

        ColorAnalysisCard(modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                Text(
                    text = title,
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )

                HeightSpacer(height = 8f)

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    for (row in 0 until numberOfRows) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Row bounds are clamped to the list size. For 10 colors and row 2,
                            // startIndex is 8 and endIndex is min(12, 10) = 10, so the last row
                            // holds two tiles. Because every tile has weight 1f, those two each
                            // stretch to half the row width.
                            val startIndex = row * itemsPerRow
                            val endIndex = minOf(startIndex + itemsPerRow, colors.size)

                            for (i in startIndex until endIndex) {
                                val item = colors[i]
                                ColorGridItem(
                                    info = item,
                                    itemHeightWidthRatio = ratio,
                                    modifier = Modifier.weight(1f)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Rounded color swatch sized with aspectRatio, which treats itemHeightWidthRatio as width divided
 * by height. The 1dp surface60 border is drawn whatever the fill is, so a tile whose hex_code
 * fails to parse still shows as an outline.
 */
@Composable
fun ColorGridItem(
    info: ExtendedColorAnalysisContextData.ColorInfo,
    itemHeightWidthRatio: Float,
    modifier: Modifier = Modifier
) {
    // Color.parseColor accepts only "#RRGGBB", "#AARRGGBB" or a supported color name. Any other
    // hex_code leaves the tile transparent.
    Box(
        modifier =
            modifier
                .aspectRatio(itemHeightWidthRatio)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = runCatching {
                        androidx.compose.ui.graphics.Color(
                            Color.parseColor(info.hex_code)
                        )
                    }.getOrDefault(androidx.compose.ui.graphics.Color.Transparent)
                )
                .border(
                    width = 1.dp,
                    color = LocalCosmoColorScheme.current.surface60,
                    shape = RoundedCornerShape(8.dp)
                )
    )
}
/**
 * Chip with a surface36 fill and a surface60 border. The text fills the chip's width and is
 * centered, so when a parent gives the chip a weight, the label sits in the middle of its share.
 */
@Composable
fun ButtonItem(
    text: String,
    modifier: Modifier = Modifier
) {
    Box(
        modifier =
            modifier
                .clip(RoundedCornerShape(8.dp))
                .background(
                    color = LocalCosmoColorScheme.current.surface36,
                )
                .border(
                    width = 1.dp,
                    color = LocalCosmoColorScheme.current.surface60,
                    shape = RoundedCornerShape(8.dp)
                )
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            color = LocalCosmoColorScheme.current.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shared rounded container. Clipping before the background makes the surface20 fill follow the
 * 16dp corners and clips the content as well. It adds no padding, so callers pad their own
 * content.
 */
@Composable
fun ColorAnalysisCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = LocalCosmoColorScheme.current.surface20
            )
    ) {
        content()
    }
}

/**
 * Shows the pager only when resultData is an ExtendedColorAnalysis; null or any other result type
 * composes nothing. Page 0 is the first analysis page and every other index shows the second page.
 * The number of pages comes from pagerState.
 */
@Composable
fun ColorAnalysisPager(
    pagerState: PagerState,
    onShareClickTriggered: Boolean,
    imageFile: File?,
    onShareClick: ((ImageBitmap) -> Unit),
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
    resultData: AiTemplateResultData? = null
) {
    val currentOnShareClick by rememberUpdatedState(onShareClick)

    // The smart cast from this check lets resultData be passed as the ExtendedColorAnalysis that
    // both pages require.
    if (resultData is AiTemplateResultData.ExtendedColorAnalysis) {
        HorizontalPager(
            state = pagerState,
            modifier = modifier,
        ) { page ->
            if (page == 0) {
                FirstAnalysisPage(
                    file = imageFile,
                    onShareClickTriggered = onShareClickTriggered,
                    onShareClick = currentOnShareClick,
                    onDismissClick = onDismissClick,
                    analysis = resultData,
                )
            } else {
                SecondAnalysisPage(
                    file = imageFile,
                    onShareClickTriggered = onShareClickTriggered,
                    onShareClick = currentOnShareClick,
                    onDismissClick = onDismissClick,
                    analysis = resultData,
                )
            }
        }
    }
}
