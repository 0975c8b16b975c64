/*
 * Draws a 30 dp compare icon that, while enabled, reports press-and-hold through showBaseImage so
 * the caller can swap in the base image as long as the finger stays down. When disabled, the icon
 * takes its alpha from alphaFor and reacts to no touches.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import beauty.makeup.cosmo.app.R
import beauty.makeup.cosmo.app.utils.ext.alphaFor

@Composable
fun CompareButton(
    enabled: Boolean,
    showBaseImage: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying pointerInput on enabled restarts the gesture block whenever enabled flips, so tap
    // detection is attached or dropped to match the current value.
    Box(
        modifier = modifier.pointerInput(enabled) {
            // When disabled, the block ends at once, so showBaseImage is never called.
            if (enabled) {
                // The base image shows only while the finger is held down: true on press, false
                // after release or a cancelled press.
                detectTapGestures(
                    onPress = {
                        showBaseImage(true)
                        tryAwaitRelease()
                        showBaseImage(false)
                    }
                )
            }
        }
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_compare),
            contentDescription = null,
            modifier = Modifier
                .size(30.dp)
                .alpha(enabled.alphaFor()),
        )
    }
}
