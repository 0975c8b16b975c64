/*
 * Loads images through Coil for Compose. MileTiaImage builds an ImageRequest from the data, the
 * app's ImageTransformation list, an optional fixed size and crossfade, then shows it with
 * AsyncImage. If loading fails, it paints the background and a tinted 24dp error icon in the
 * centre. rememberMileTiaImagePainter builds a plainer request for callers that need a painter.
 * The two builder extensions turn app types into Coil settings.
 */
package beauty.makeup.cosmo.app.ui.components

import android.graphics.Bitmap
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.Transformation

@Composable
fun MileTiaImage(
    data: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    transformations: List<ImageTransformation> = emptyList(),
    size: IntSize? = null,
    crossfade: Boolean = false,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null
) {

    val context = LocalContext.current

    // Both colours are read in composable scope, because the error painter's draw lambda is not
    // composable and cannot read MaterialTheme.
    val backgroundColor = MaterialTheme.colors.background
    val iconColor = MaterialTheme.colors.onBackground

    // The request is rebuilt on each recomposition. withSize leaves Coil's default sizing in place
    // when size is null.
    val request = ImageRequest.Builder(context).data(data).withTransformations(transformations)
        .withSize(size).crossfade(crossfade).build()

    val errorPainter = painterResource(id = R.drawable.ic_image_error)

    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        error = forwardingPainter(
            errorPainter,
            colorFilter = ColorFilter.tint(iconColor),
        ) { info ->
            drawRect(backgroundColor)
            // toSize turns the fixed 24dp icon size into pixels using the DrawScope density.
            val placeHolderSize = DpSize(24.dp, 24.dp).toSize()
            // Center the error icon inside the drawing area
            val left = this.size.width / 2f - placeHolderSize.width / 2f
            // Example: for a 200x100 px area at density 2, the icon is 48 px, so left = 100 - 24 =
            // 76 and top = 50 - 24 = 26.
            val top = this.size.height / 2f - placeHolderSize.height / 2f
            translate(left, top) {
                with(info.painter) {
                    // The fixed icon size is passed here, so the icon stays 24dp however large the
                    // image area is.
                    draw(size = placeHolderSize, colorFilter = info.colorFilter)
                }
            }
        },
        alignment = alignment,
        contentScale = contentScale,
        colorFilter = colorFilter

    )
}

@Composable
fun rememberMileTiaImagePainter(data: Any?, size: IntSize? = null): AsyncImagePainter {
    val context = LocalContext.current
    // Unlike MileTiaImage, this request has no transformations and no crossfade.
    val request = ImageRequest.Builder(context).data(data).withSize(size).build()
    // rememberAsyncImagePainter keeps the painter across recompositions.
    return rememberAsyncImagePainter(model = request)
}

fun ImageRequest.Builder.withTransformations(
    transformations: List<ImageTransformation>
): ImageRequest.Builder {
    val _transformations = transformations.map { transformation ->
        object : Transformation {
            // Coil includes each cacheKey in its memory cache key, so two transformations with
            // equal toString output count as the same cached result.
            override val cacheKey: String = transformation.toString()

            // Coil's target size is ignored, and only the bitmap is handed to the app
            // transformation.
            override suspend fun transform(input: Bitmap, size: coil.size.Size): Bitmap {
                return transformation.transform(input)
            }
        }
    }
    // This resolves to Coil's own transformations(List) method, not to this extension, because the
    // element type differs. Coil applies the list in order.
    return transformations(_transformations)
}

fun ImageRequest.Builder.withSize(size: IntSize?): ImageRequest.Builder {
    // With no size, Coil keeps its default size resolution.
    if (size != null) {
        size(width = size.width, height = size.height)
    }
    return this
}
