/*
 * Sealed set of change modes with one variant, which carries a Float animation spec defaulting to
 * a 300 ms linear tween.
 */
package app.ui.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween

sealed class ChangeState {
    data class AnimatedChange(
        val animationSpec: AnimationSpec<Float> = tween(durationMillis = 300, easing = LinearEasing),
    ) : ChangeState()
}
