package beauty.makeup.cosmo.app.ui.home

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.i

internal suspend fun HomeViewModel.checkListImmediate() {
    // combine waits until both sources emit once; only the video flag is kept, while cosplay
    // emissions re-trigger it.
    combine(
        CheckListImmediateMap1(cosplayResultRepository.getCosplayResults()),
        CheckListImmediateMap2(cosplayResultRepository.getAiVideoResults())
    ) { _, isAllProcessed ->
        isAllProcessed
    }
        .i()
        .flowOn(ioDispatcher)
        .catch { }
        .collect {
            isAllProcessed.value = it
        }
}
