/*
 * Watches cosplay and AI video results and keeps the isCosplayHistory UI flag in step with both of
 * them.
 */
package beauty.makeup.cosmo.app.ui.share

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.g_2

/**
 * Suspends while the upstream flows keep emitting, and upstream errors are handed to
 * checkCosplayHistoryCatch.
 */
internal suspend fun ShareViewModel.checkCosplayHistoryList() {
    val cosplayUploadedFlow = CosplayUploadedFlow(
        upstream = cosplayResultRepository.cosplayResults(),
    )

    val aiVideoUploadedFlow = AiVideoUploadedFlow(
        upstream = cosplayResultRepository.aiVideoResults(),
    )

    // combine waits until both flows have emitted once, then reruns the transform with the latest
    // pair whenever either one emits.
    g_2.i(
        combine(
            flow = cosplayUploadedFlow,
            flow2 = aiVideoUploadedFlow,
            transform = checkCosplayHistoryTransform(),
        )
    )
        .flowOn(ioDispatcher)
        .catch(checkCosplayHistoryCatch())
        .collect(
            collector = CosplayHistoryFlagCollector(viewModel = this)
        )
}
