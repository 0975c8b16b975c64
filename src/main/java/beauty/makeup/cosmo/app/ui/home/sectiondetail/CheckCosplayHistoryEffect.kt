/*
 * Re-checks the cosplay history list each time the lifecycle-resume effect runs, and returns a
 * pause or dispose result that does nothing.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

class CheckCosplayHistoryEffect(
    private val model: SectionDetailViewModel,
) : Function1<LifecycleResumePauseEffectScope, LifecyclePauseOrDisposeEffectResult> {
    override fun invoke(scope: LifecycleResumePauseEffectScope): LifecyclePauseOrDisposeEffectResult {
        model.checkCosplayHistoryList()
        return ResumeEffectDisposable()
    }
}
