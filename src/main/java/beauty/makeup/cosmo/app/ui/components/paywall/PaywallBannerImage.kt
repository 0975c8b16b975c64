/*
 * Shows the paywall hero picture described by a PaywallImageState and fades its lower edge into
 * the theme background. PaywallBannerImage layers PaywallImage and GradientOverlay in one Box.
 * PaywallImage picks the layout for each state: a column of one or two local drawables, one
 * drawable filling all space, or a cropped remote picture loaded through CosmoImage. Each local
 * drawable is drawn by PaywallImageItem, cropped to fill the height it is given.
 */
package beauty.makeup.cosmo.app.ui.components.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import beauty.makeup.cosmo.app.ui.components.CosmoImage

@Composable
fun PaywallBannerImage(
    paywallImageState: PaywallImageState,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        PaywallImage(paywallImageState)
        // Declared after the image so it draws on top, and bottom alignment keeps the fade over
        // the lower 200dp only, whatever the banner height.
        GradientOverlay(Modifier.align(Alignment.BottomCenter))
    }
}

@Composable
internal fun GradientOverlay(modifier: Modifier = Modifier) {
    // The vertical gradient runs from transparent at the top to the theme background at the
    // bottom, so the image melts into the screen colour below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .background(
                Brush.verticalGradient(
                    colors = listOf(Color.Transparent, LocalCosmoColorScheme.current.background)
                )
            )
    )
}

@Composable
fun PaywallImage(
    paywallImageState: PaywallImageState,
    modifier: Modifier = Modifier
) {
    when (paywallImageState) {
        is PaywallImageState.Local -> {
            val (beforeImage, afterImage) = paywallImageState
            Column(modifier = modifier.fillMaxHeight().fillMaxWidth()) {
                // Each item gets weight 1f, so two images split the column height into equal
                // halves; when afterImage is null, the single item takes the whole height.
                PaywallImageItem(
                    imageResource = beforeImage,
                    modifier = Modifier.weight(1f)
                )

                afterImage?.let {
                    PaywallImageItem(
                        imageResource = it,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }

        is PaywallImageState.SingleLocal -> {
            val imageResourceId = paywallImageState.imageResourceId
            PaywallImageItem(
                imageResource = imageResourceId,
                modifier = Modifier.fillMaxSize()
            )
        }

        is PaywallImageState.Remote -> {
            CosmoImage(
                model = paywallImageState.imageUrl,
                contentScale = ContentScale.Crop,
                modifier = modifier
                    .fillMaxHeight()
            )
        }
    }
}

@Composable
fun PaywallImageItem(
    imageResource: Int,
    modifier: Modifier = Modifier
) {
    Image(
        painter = painterResource(id = imageResource),
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .fillMaxHeight(),
    )
}
