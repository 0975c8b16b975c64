package beauty.makeup.cosmo.app.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each stored preferences snapshot to its body edit menu items value. */
class BodyEditMenuItemsFlow(private val upstream: Flow<Any>) : Flow<String?> {
	override suspend fun collect(collector: FlowCollector<String?>) {
		// Each collect call subscribes to upstream anew, with a fresh collector, so nothing is
		// shared.
		upstream.collect(BodyEditMenuItemsFlowCollector<Any?>(collector))
	}
}
