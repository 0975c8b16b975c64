package app.ui.components

import androidx.compose.animation.core.b0_2
import androidx.compose.animation.core.f_2
import androidx.compose.animation.core.g_2

sealed class ChangeState {
    /**
     * With no spec given, a new default spec is built for each instance.
     */
    data class AnimatedChange(
        val animationSpec: f_2<Float> = g_2.d(300, 0, b0_2.d, 2),
    ) : ChangeState()
}
