/*
 * Shows remote or local images through Glide with disk caching and optional resize or center-crop,
 * and supplies default loading and error visuals. BeautyImage passes its loading and error slots
 * straight to GlideImage, and ImageLoadingContent and ImageErrorContent are their defaults,
 * filling whatever space the caller's modifier gives.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.accompanist.placeholder.PlaceholderDefaults
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import kotlin.math.roundToInt

/**
 * data goes to Glide unchanged, so any model Glide accepts works. A null size keeps Glide's own
 * target size.
 */
@Composable
fun BeautyImage(
    data: Any?,
    modifier: Modifier = Modifier,
    size: Size? = null,
    centerCrop: Boolean = false,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    loading: @Composable () -> Unit = { ImageLoadingContent() },
    error: @Composable () -> Unit = { ImageErrorContent() }
) {
    // requestOptions is rebuilt from the current arguments. A size of 120.4 by 80.6 becomes an
    // override of 120 by 81 pixels. centerCrop adds Glide's bitmap transform on top of
    // contentScale.
    GlideImage(
        imageModel = { data },
        imageOptions = ImageOptions(
            alignment = alignment,
            contentScale = contentScale
        ),
        modifier = modifier,
        requestOptions = {
            var builder = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            size?.also { size ->
                builder = builder.override(size.width.roundToInt(), size.height.roundToInt())
            }
            builder = if (centerCrop) builder.centerCrop() else builder
            builder
        },
        loading = {
            loading()
        },
        failure = {
            error()
        },
    )
}

@Composable
fun ImageErrorContent(modifier: Modifier = Modifier) {
    // fillMaxSize lets the icon center within the full image area instead of the icon's own
    // bounds.
    Box(modifier = modifier.fillMaxSize()) {
        // A null content description leaves the icon out of accessibility announcements.
        Icon(
            painter = painterResource(id = R.drawable.ic_face_error),
            null,
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.Center),
            tint = MaterialTheme.colorScheme.error
        )

    }

}

@Composable
fun ImageLoadingContent(modifier: Modifier = Modifier) {
    // visible is fixed at true, so the placeholder fade animates for as long as this composable
    // stays in the tree.
    Box(
        modifier = modifier
            .fillMaxSize()
            .placeholder(
                visible = true,
                color = Color.White,
                highlight = PlaceholderHighlight.fade(
                    highlightColor = Color.White,
                    animationSpec = PlaceholderDefaults.fadeAnimationSpec,
                )
            )
    )
}
