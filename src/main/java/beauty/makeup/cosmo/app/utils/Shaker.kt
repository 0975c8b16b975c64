/*
 * Drives a shake animation on a modifier from a shared holder. rememberShakeController keeps one
 * ShakeConfigHolder across recompositions. shake reads the holder's config state, and a null
 * config returns the modifier unchanged. Otherwise a single Animatable swings between 1 and -1,
 * and every transform multiplies its config amount by that value.
 */
package beauty.makeup.cosmo.app.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@Composable
fun rememberShakeController() = remember { ShakeConfigHolder() }

/**
 * composed gives each modified element its own remember and LaunchedEffect.
 */
fun Modifier.shake(shakeController: ShakeConfigHolder) = composed {
    shakeController.shakeConfigState.value?.let { config ->
        val animatable = remember { Animatable(0f) }

        // Keyed on the config value, so assigning a new config cancels any running shake and
        // starts again.
        LaunchedEffect(shakeController.shakeConfigState.value) {
            if (config.iterations >= 0) {
                // Runs iterations + 1 swings. With iterations = 2 the targets are 1, -1, 1, each
                // driven by a spring whose stiffness is intensity. A negative count skips straight
                // to the return to rest.
                for (i in 0..config.iterations) {
                    val awayFromCenter: Float = if (i % 2 == 0) 1f else -1f
                    animatable.animateTo(
                        awayFromCenter,
                        spring(stiffness = config.intensity)
                    )
                }
            }
            // The final move to 0 brings rotation and offset back to 0 and scale back to 1.
            animatable.animateTo(0f)
        }

        // Each config amount is the peak reached at value 1, mirrored at -1. For example, scaleX
        // 0.1 gives 1.1 then 0.9, and translateX 10 gives 10 then -10 pixels.
        this
            .rotate(animatable.value * config.rotate)
            .graphicsLayer {
                rotationX = animatable.value * config.rotateX
                rotationY = animatable.value * config.rotateY
            }
            .scale(
                1f + (animatable.value * config.scaleX),
                1f + (animatable.value * config.scaleY)
            )
            .offset {
                IntOffset(
                    (animatable.value * config.translateX).roundToInt(),
                    (animatable.value * config.translateY).roundToInt()
                )
            }
    } ?: this
}
