/*
 * Watches both result kinds and passes on the AI video done flag, deduplicated and computed on
 * ioDispatcher, to ProcessingFlagCollector, while upstream errors end collection silently.
 */
package beauty.makeup.cosmo.app.ui.home

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

internal suspend fun HomeViewModel.checkListImmediate() {
    // combine waits until both flows have emitted once; the cosplay flag is ignored, so a cosplay
    // change re-emits the same AI video value, which distinctUntilChanged drops.
    combine(
        CosplayResultsDoneFlow(cosplayResultRepository.observeCosplayResults()),
        AiVideoResultsDoneFlow(cosplayResultRepository.observeAiVideoResults())
    ) { _, isAllProcessed ->
        isAllProcessed
    }
        .distinctUntilChanged()
        .flowOn(ioDispatcher)
        .catch { }
        .collect(ProcessingFlagCollector(this))
}
