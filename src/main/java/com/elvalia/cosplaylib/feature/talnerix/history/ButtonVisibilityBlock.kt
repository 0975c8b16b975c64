/*
 * Feeds a pair of flags, whether any image result and whether any video result is uploaded, to
 * ButtonVisibilityCollector; any exception while collecting is ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.flow.combine

class ButtonVisibilityBlock(private val fragment: HistoryFragment) {

    suspend fun observe() {
        try {
            // combine emits only after both flows have emitted once, then again whenever either
            // list changes.
            combine(
                fragment.viewModel.repository.getAllResultsFlow(),
                fragment.viewModel.repository.getAllVideoResultsFlow()
            ) { results, videoResults ->
                Pair(results.any { it.isUploaded }, videoResults.any { it.isUploaded })
            }
                .collect(ButtonVisibilityCollector(fragment))
        } catch (e: Exception) {
            // Failures while loading or combining the lists are ignored
        }
    }
}
