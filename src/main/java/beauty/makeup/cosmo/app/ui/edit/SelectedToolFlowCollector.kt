/*
 * Turns a stream of edit view states into a stream of categories by passing only each state's
 * selected tool downstream.
 */
package beauty.makeup.cosmo.app.ui.edit

import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import kotlinx.coroutines.flow.FlowCollector

class SelectedToolFlowCollector(
    private val downstream: FlowCollector<EditCategory>,
) : FlowCollector<EditViewState<*>> {
    override suspend fun emit(state: EditViewState<*>) = downstream.emit(state.selectedTool)
}
