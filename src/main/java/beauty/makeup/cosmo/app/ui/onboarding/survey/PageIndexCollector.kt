/*
 * Writes each page index a flow emits into the shared MutableIntState, keeping only the latest
 * value.
 */
package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

class PageIndexCollector(private val pageIndex: MutableIntState) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        pageIndex.intValue = value
    }
}
