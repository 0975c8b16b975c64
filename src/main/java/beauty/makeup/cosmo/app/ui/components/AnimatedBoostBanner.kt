/*
 * Stores a boost callback and hands it to ProcessBottomMessage when invoked.
 */
package beauty.makeup.cosmo.app.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

private class AnimatedBoostBanner(private val onBoostClick: () -> Unit) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        ProcessBottomMessage(onBoostClick = onBoostClick)
    }
}
