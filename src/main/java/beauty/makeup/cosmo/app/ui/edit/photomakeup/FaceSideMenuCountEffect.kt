/*
 * Each call bumps the shared face-side-menu visible count, so running it as a suspend effect
 * records one more showing.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.CoroutineScope

class FaceSideMenuCountEffect(
    private val faceSideMenuVisibleCount: MutableIntState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        faceSideMenuVisibleCount.intValue++
    }
}
