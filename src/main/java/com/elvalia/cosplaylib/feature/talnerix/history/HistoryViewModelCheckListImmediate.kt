/*
 * Takes one snapshot of the image results and then one of the video results on the IO dispatcher.
 * For every entry not yet marked successful, it asks checkProcess to check it again, passing the
 * entry's upload argument, correlation id and start time. An exception stops the pass and is
 * dropped, so entries after a failing one are not checked.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext

internal suspend inline fun CoroutineScope.checkListImmediate(
    historyViewModel: HistoryViewModel
) {
  try {
    withContext(Dispatchers.IO) {
      // Re-checks every stored result that has not finished successfully yet.
      historyViewModel.repository
          .getAllResultsFlow()
          .firstOrNull()
          ?.forEach { cosplayHistoryEntity ->

            if (cosplayHistoryEntity.isSuccessful.not()) {
              historyViewModel.checkProcess.checkResults(
                  uploadArgument = cosplayHistoryEntity.uploadArgument,
                  correlationId = cosplayHistoryEntity.correlation_id,
                  startTime = cosplayHistoryEntity.startTime
              )
            }
          }

      historyViewModel.repository
          .getAllVideoResultsFlow()
          .firstOrNull()
          ?.forEach { cosplayVideoHistoryEntity ->

            if (cosplayVideoHistoryEntity.isSuccessful.not()) {
              historyViewModel.checkProcess.checkResults(
                  uploadArgument = cosplayVideoHistoryEntity.uploadArgument,
                  correlationId = cosplayVideoHistoryEntity.correlation_id,
                  startTime = cosplayVideoHistoryEntity.startTime
              )
            }
          }
    }
  } catch (_: Exception) {
  }
}
