/*
 * Draws one photo grid cell. The image is made clickable and reports itself to the caller. When
 * the photo is in the current selection, a translucent overlay shows its position counted from 1.
 * A selectedItemIndex of -1 means not selected, and any other value is read as an index counted
 * from 0. A null photo draws no image, but the overlay still appears if an index is given.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.selectmedia.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.i4_2
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import beauty.makeup.cosmo.app.data.media.MediaItem
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme

internal class PhotoListItemContentLambda(
    private val photo: MediaItem.Image?,
    private val selectedItemIndex: Int,
    private val onPhotoClick: (MediaItem.Image) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Copying the property into a local lets the null check smart-cast it for the calls below.
        val photo = photo
        if (photo != null) {
            Photo(
                photo = photo,
                modifier = Modifier.clickable {
                    // The click reports the same photo instance that was stored for this cell.
                    onPhotoClick(photo)
                },
            )
        }

        // Overlay with the photo's position in the selection
        if (selectedItemIndex != -1) {
            // The overlay is drawn after the photo, so it sits on top. The surface color at 60%
            // alpha lets the image show through under the number.
            Box(
                modifier = SizeKt.o(
                    Modifier
                        .fillMaxSize()
                        .background(
                            color = LocalCosmoColorScheme.current.surface.copy(alpha = 0.6f),
                            shape = i4_2.a,
                        ),
                    200.dp,
                ),
                contentAlignment = Alignment.Center,
            ) {
                // Turns the 0-based index into a 1-based label: index 0 shows "1" and index 2
                // shows "3".
                Text(
                    text = "${selectedItemIndex + 1}",
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center,
                    color = LocalCosmoColorScheme.current.onSurface,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
