/*
 * Holds Modifier extensions for four jobs: a horizontal mirror for right-to-left locales, a
 * pointer filter that lets only one pressed pointer through, a size callback converted to dp, and
 * an animated shimmer background. The pointer filter keeps its tracked id in coroutine-local state
 * across events, and the shimmer keeps the measured size in remembered state that drives its
 * gradient.
 */
package beauty.makeup.cosmo.app.utils

import android.text.TextUtils
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.core.os.LocaleListCompat
import beauty.makeup.cosmo.app.theme.LocalCosmoColorScheme
import kotlinx.coroutines.coroutineScope

// Mirrors horizontally when the first default locale is right-to-left (1 == View.LAYOUT_DIRECTION_RTL).
fun Modifier.mirrorIfRtl(): Modifier =
    if (
        LocaleListCompat
            .getDefault()[0]
            ?.let { TextUtils.getLayoutDirectionFromLocale(it) } == 1
    ) {
        // By default the scale pivots on the node's center, so the content stays in place but is
        // drawn flipped. The locale is read only when this modifier is built.
        scale(-1f, 1f)
    } else {
        this
    }

// Tracks only the first pressed pointer and consumes the changes of every other pointer.
fun Modifier.disableSplitMotionEvents() =
    this then
        /**
         * The Unit key keeps one gesture coroutine for the node's lifetime, so currentId persists
         * from event to event.
         */
        Modifier.pointerInput(Unit) {
            coroutineScope {
                var currentId = -1L

                awaitPointerEventScope {
                    while (true) {
                        // In the Initial pass this node sees changes before its children do, so a
                        // consumed extra pointer is already marked consumed when the children get
                        // it.
                        val event = awaitPointerEvent(PointerEventPass.Initial)
                        val changes = event.changes

                        for (otherChange in changes) {
                            when {
                                // Example: finger A (id 5) goes down and currentId becomes 5.
                                // Finger B (id 6) then goes down, falls to the else branch and is
                                // consumed. When A lifts, currentId returns to -1, and B becomes
                                // tracked on its next pressed change.
                                otherChange.pressed && currentId == -1L -> {
                                    currentId = otherChange.id.value
                                }

                                // Releasing the tracked pointer frees the slot. This release
                                // change itself is not consumed.
                                !otherChange.pressed && currentId == otherChange.id.value -> {
                                    currentId = -1L
                                }

                                else -> {
                                    // While no pointer is tracked, nothing is consumed, and that
                                    // includes unpressed changes.
                                    if (otherChange.id.value != currentId && currentId != -1L) {
                                        otherChange.consume()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

fun Modifier.onDpSizeChanged(onDpSizeChanged: (DpSize) -> Unit): Modifier =
    this then
        Modifier.composed(inspectorInfo = NoInspectorInfo) {
            // The density is captured during composition, because the onSizeChanged callback has
            // no density of its own.
            val density = LocalDensity.current
            onSizeChanged { size: IntSize ->
                val dpSize =
                    with(density) {
                        // Example: 300x150 px at density 2 gives 150x75 dp.
                        DpSize(
                            width = size.width.toDp(),
                            height = size.height.toDp(),
                        )
                    }
                onDpSizeChanged(dpSize)
            }
        }

/**
 * Sweeps a base-highlight-base gradient across the node every 1000 ms, forever. With width 100,
 * the start x animates from -200 to 200, and the end sits 100 further right at full height, so the
 * bright band crosses diagonally. The size starts at zero, so nothing visibly moves until
 * onGloballyPositioned stores the real size and the animation bounds follow it.
 */
fun Modifier.shimmerEffect() =
    composed(inspectorInfo = NoInspectorInfo, factory = {
        var size by remember { mutableStateOf(IntSize.Zero) }
        val transition = rememberInfiniteTransition(label = "transition")
        val startOffsetX by transition.animateFloat(
            initialValue = -2f * size.width,
            targetValue = 2f * size.width,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(durationMillis = 1000),
                ),
            label = "shimmer_transition",
        )
        val baseColor = LocalCosmoColorScheme.current.surface36
        val highlightColor = LocalCosmoColorScheme.current.surface
        val gradientColors =
            listOf(
                baseColor,
                highlightColor,
                baseColor,
            )
        val brush =
            Brush.linearGradient(
                colors = gradientColors,
                start =
                    Offset(
                        x = startOffsetX,
                        y = 0f,
                    ),
                end =
                    Offset(
                        x = size.width + startOffsetX,
                        y = size.height.toFloat(),
                    ),
            )
        background(brush)
                .onGloballyPositioned { coordinates ->
                    size = coordinates.size
                }
    })
