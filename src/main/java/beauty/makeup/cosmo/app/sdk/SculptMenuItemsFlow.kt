package beauty.makeup.cosmo.app.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps each stored preferences snapshot to its sculpt menu items value. */
class SculptMenuItemsFlow(private val upstream: Flow<Any>) : Flow<String?> {
	override suspend fun collect(collector: FlowCollector<String?>) {
		// Each collect call subscribes to upstream anew, with a fresh collector, so nothing is
		// shared.
		upstream.collect(SculptMenuItemsFlowCollector<Any?>(collector))
	}
}
