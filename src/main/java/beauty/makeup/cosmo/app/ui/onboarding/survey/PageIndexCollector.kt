package beauty.makeup.cosmo.app.ui.onboarding.survey

import androidx.compose.runtime.i1_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * Writes each index the flow emits straight into pageIndex, in emission order.
 */
class PageIndexCollector(private val pageIndex: i1_2) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        pageIndex.g(value)
    }
}
