package beauty.makeup.cosmo.app.ui.supereditor.screen

import androidx.compose.runtime.MutableFloatState

private class ProgressNearlyDoneEffect(
    private val progress: MutableFloatState,
) {
    /**
     * This leaves 1f for completion, which switches the layout to its one-second animation.
     */
    suspend operator fun invoke() {
        // Moves the target close to completion; the indicator animates there over 5 seconds
        progress.floatValue = 0.99f
    }
}
