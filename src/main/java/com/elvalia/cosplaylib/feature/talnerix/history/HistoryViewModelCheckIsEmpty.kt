/*
 * Watches the image and video result flows together and writes into historyViewModel.isLoading
 * whether both lists are empty at the same time. Each new pair of lists overwrites the value, and
 * the call suspends until the flows end or the scope is cancelled.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

internal suspend inline fun CoroutineScope.checkIsEmpty(historyViewModel: HistoryViewModel) {
  try {
    val aiAvatarHistoryLiveData = withContext(Dispatchers.IO) {
      historyViewModel.repository
          .getAllResultsFlow()
    }

    val wellaRiaHistoryLiveData = withContext(Dispatchers.IO) {
      historyViewModel.repository
          .getAllVideoResultsFlow()
    }

    // True only when there are neither image nor video results.
    combine(
      aiAvatarHistoryLiveData,
      wellaRiaHistoryLiveData
    ) { aiAvatarHistory, wellaRiaHistory ->
      return@combine aiAvatarHistory.isEmpty() && wellaRiaHistory.isEmpty()
    }.collectLatest {
      historyViewModel.isLoading.value = it
    }
  } catch (_: Exception) {
  }
}
