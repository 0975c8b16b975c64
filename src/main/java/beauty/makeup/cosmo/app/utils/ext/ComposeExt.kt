package beauty.makeup.cosmo.app.utils.ext

import android.annotation.SuppressLint
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Enabled maps to full opacity, disabled to 0.4.
 */
fun Boolean.alphaFor() = if (this) 1.0f else 0.4f

/**
 * The lambda returns the full height, so content enters from one height below its final position.
 */
fun beautySlideInVertically(): EnterTransition = slideInVertically { it } + expandVertically(expandFrom = Alignment.Top) + fadeIn(initialAlpha = 0.3f)
/**
 * Zero slide offset: the exit is only a shrink and fade.
 */
fun beautySlideOutVertically(): ExitTransition = slideOutVertically { 0 } + shrinkVertically(shrinkTowards = Alignment.Bottom) + fadeOut()

@SuppressLint("SuspiciousModifierThen")
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    // composed gives each modified element its own remembered interaction source.
    then(
        clickable(indication = null, interactionSource = remember { MutableInteractionSource() }) {
            onClick()
        }
    )
}

fun Modifier.clickableBorderLess(onClick: () -> Unit): Modifier = composed {
    // Unbounded ripple, so the indication is not clipped to the element's bounds
    val interactionSource = remember { MutableInteractionSource() }
    then(clickable(interactionSource = interactionSource, indication = ripple(bounded = false), enabled = true, onClick = onClick))
}

fun Modifier.clickableRipple(onClick: () -> Unit): Modifier = composed {
    // Bounded ripple, drawn inside the element's (clipped) bounds
    val interactionSource = remember { MutableInteractionSource() }
    then(clickable(interactionSource = interactionSource, indication = ripple(), enabled = true, onClick = onClick))
}

// Draws a linear gradient at a fixed angle, clipped to the given shape
fun Modifier.gradientBackground(colors: List<Color>, shape: Shape): Modifier =
    gradientBackground(colors, -75f, shape)

// Draws a linear gradient at the given angle (degrees), clipped to the given shape
fun Modifier.gradientBackground(colors: List<Color>, angle: Float, shape: Shape): Modifier {
    return this.then(
        Modifier.clip(shape).drawBehind {
            val angleRad = angle / 180f * PI
            val x = cos(angleRad).toFloat()
            val y = sin(angleRad).toFloat()
            val radius = sqrt(size.width.pow(2) + size.height.pow(2)) / 2f
            val offset = center + Offset(x * radius, y * radius)
            // Keep the gradient end point inside the drawing bounds
            val exactOffset = Offset(
                x = min(offset.x.coerceAtLeast(0f), size.width),
                y = size.height - min(offset.y.coerceAtLeast(0f), size.height),
            )
            // Example 300x400: radius 250, offset (214.7, -41.5), clamped end (214.7, 400), start
            // (85.3, 0).
            drawRect(
                brush = Brush.linearGradient(
                    colors = colors,
                    start = Offset(size.width, size.height) - exactOffset,
                    end = exactOffset,
                ),
                size = size,
            )
        }
    )
}

// Function that scrolls to center the item for a given index
suspend fun LazyListState.scrollToCenteredItem(index: Int) {
    // Layout info of the visible items
    val layoutInfo = this.layoutInfo.visibleItemsInfo

    val isVisible = this.layoutInfo.totalItemsCount > layoutInfo.size

    // Only scroll for a valid index when the list has more items than are visible
    if (index >= 0 && isVisible) {
        // Entries 0 and 1 are both read, so at least two must be present.
        val item = layoutInfo[0]

        val lastVisibleItemOffset = layoutInfo[1].offset

        val itemSize = item.size

        val distanceBetweenItems = lastVisibleItemOffset - (item.offset + itemSize)

        val itemOffset = item.size + distanceBetweenItems - this.layoutInfo.viewportStartOffset
        // Final offset for the item so that it can be centered within the list
        val centreOffset = itemOffset - (this.layoutInfo.viewportSize.width - item.size) / 2
        // Animate the lazy list to scroll to the offset required
        this.animateScrollToItem(index, centreOffset)
    }
}
