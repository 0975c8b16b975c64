/*
 * Shows images through Coil in Compose. CosmoImage builds an ImageRequest from the model, optional
 * transformations, size and crossfade, and draws it with AsyncImage. On a failed load it shows a
 * painter that fills the area with the theme surface color and centers a 24dp icon tinted with the
 * error color. rememberCosmoImagePainter builds a bare request and hands it to
 * rememberAsyncImagePainter for callers that need a painter instead.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.utils.ImageTransformation
import beauty.makeup.cosmo.app.utils.forwardingPainter
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.LocalImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

@Composable
fun CosmoImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    transformations: List<ImageTransformation> = emptyList(),
    size: IntSize? = null,
    crossFade: Boolean = false,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null,
    @DrawableRes errorImage: Int? = null,
) {
    val errorBackground = MaterialTheme.colorScheme.surface
    val errorTint = MaterialTheme.colorScheme.error
    // A null errorImage falls back to R.drawable.ic_image_error.
    val errorPainter = painterResource(errorImage ?: R.drawable.ic_image_error)
    // The onDraw lambda is remembered with errorBackground as its key, so it is rebuilt only when
    // the surface color changes.
    val error = forwardingPainter(
        painter = errorPainter,
        colorFilter = ColorFilter.tint(errorTint, BlendMode.SrcIn),
        onDraw = remember(errorBackground) {
            { info ->
                // Fill with the background color and draw the icon at 24dp in the center
                drawRect(errorBackground)
                val iconSize = DpSize(24.dp, 24.dp).toSize()
                // Centers the icon. For example, a 100x80 px area and a 48 px icon at density 2
                // give left = 50 - 24 = 26 and top = 40 - 24 = 16.
                translate(
                    left = this.size.width / 2 - iconSize.width / 2,
                    top = this.size.height / 2 - iconSize.height / 2,
                ) {
                    with(info.painter) {
                        draw(iconSize, colorFilter = info.colorFilter)
                    }
                }
            }
        }
    )
    val context = LocalContext.current
    val builder = ImageRequest.Builder(context)
    builder.data(model)
    // Each ImageTransformation is wrapped in a CosmoTransformation. An empty list applies none.
    builder.transformations(transformations.map { CosmoTransformation(it) })
    // With no size given, the request keeps Coil's default sizing.
    if (size != null) {
        builder.size(size.width, size.height)
    }
    // Crossfade is 100 ms when enabled. Zero turns it off.
    builder.crossfade(if (crossFade) 100 else 0)
    AsyncImage(
        model = builder.build(),
        contentDescription = contentDescription,
        modifier = modifier,
        error = error,
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter,
    )
}

@Composable
fun rememberCosmoImagePainter(model: Any?): AsyncImagePainter {
    val context = LocalContext.current
    // This builds a fresh request on each recomposition. It sets only the data, with no
    // transformations, size, crossfade or error painter.
    val request = ImageRequest.Builder(context).apply {
        data(model)
    }.build()
    // Uses the composition's ambient image loader rather than creating one.
    return rememberAsyncImagePainter(
        model = request,
        imageLoader = LocalImageLoader.current,
        contentScale = ContentScale.Fit
    )
}
