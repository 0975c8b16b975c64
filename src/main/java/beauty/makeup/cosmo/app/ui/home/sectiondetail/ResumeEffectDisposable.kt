package beauty.makeup.cosmo.app.ui.home.sectiondetail

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult

// Nothing needs to be undone when the screen pauses or leaves composition.
class ResumeEffectDisposable : LifecyclePauseOrDisposeEffectResult {
    /**
     * Stateless, so a new instance per resume costs nothing.
     */
    override fun runPauseOrOnDisposeEffect() = Unit
}
