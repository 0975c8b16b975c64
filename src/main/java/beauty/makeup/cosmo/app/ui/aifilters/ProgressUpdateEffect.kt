package beauty.makeup.cosmo.app.ui.aifilters

import androidx.compose.runtime.MutableFloatState

/** Moves the shown progress to 95%. */
internal suspend fun progressUpdateEffect(progressDelegate: MutableFloatState) {
    // This sets a fixed value rather than adding to it, so repeated calls stay at 0.95.
    progressDelegate.floatValue = 0.95f
}
