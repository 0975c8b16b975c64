/*
 * Provides composables that show or hide content with animation, and a converter from a bounding
 * box to a pixel rectangle. Each composable only forwards its arguments to AnimatedVisibility;
 * they differ in alignment and default transitions, and callers may override enter and exit.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import com.elvalia.aifilterslib.operations.miletia.usecase.filters.model.BoundingBox

/**
 * Aligns the content to the bottom center of the enclosing Box, so it can only be called inside a
 * BoxScope; slideInVertically { it } starts the content one full own height below its resting
 * place, and the exit slides it back down.
 */
@Composable
fun BoxScope.AnimatedBottomContent(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + slideInVertically { it },
    exit: ExitTransition = fadeOut() + slideOutVertically { it },
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier.align(Alignment.BottomCenter),
        enter = enter,
        exit = exit,
        content = content,
    )
}

/**
 * Uses the same defaults as the BoxScope variant but adds no alignment, so placement comes only
 * from the caller's modifier.
 */
@Composable
fun AnimatedBottomContent(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + slideInVertically { it },
    exit: ExitTransition = fadeOut() + slideOutVertically { it },
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit,
        content = content,
    )
}

/**
 * Fades by default, with no vertical slide.
 */
@Composable
fun FadeAnimatedBottomContent(
    visible: Boolean,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = enter,
        exit = exit,
        content = content,
    )
}

/**
 * Treats the box fields as fractions of size: left 0.25 and width 0.5 with size width 400 give
 * left 100 and right 300.
 */
fun BoundingBox.toRect(
    size: IntSize,
): Rect {
    val width = size.width
    val height = size.height

    return Rect(
        left = this.left * width,
        top = this.top * height,
        right = (this.left + this.width) * width,
        bottom = (this.top + this.height) * height,
    )
}
