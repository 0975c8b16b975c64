/*
 * Deletes the image and video history entries whose correlation id matches deletedItemCorrId. For
 * each deleted entry, it calls a galbeRioUseCase method chosen by the entry's upload path. Both
 * tables are read as full lists on the IO dispatcher and scanned one after the other, so an id
 * found in both tables is removed from each. Other exceptions are dropped, but cancellation is
 * rethrown so the caller's scope still stops.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend inline fun CoroutineScope.deleteItem(
    historyViewModel: HistoryViewModel, deletedItemCorrId: String?
) {
  try {
    withContext(Dispatchers.IO) {
      val aiVibePointHistoryData = historyViewModel.repository.getAllResults()
      aiVibePointHistoryData.forEach { historyPointEntity ->

        if (historyPointEntity.correlation_id == deletedItemCorrId) {
          historyViewModel.repository.deleteResult(
              correlationId = historyPointEntity.correlation_id ?: ""
          )
          // Paths other than these three are deleted with no follow-up call.
          when (historyPointEntity.uploadArgument.path) {
            "galbeRioRoop" -> {
              deletedItemCorrId?.let {
                historyViewModel.galbeRioUseCase.startGalbeRio(it)
              }
            }

            "wellaRia" -> {
              deletedItemCorrId?.let {
                historyViewModel.galbeRioUseCase.startWellaRia(it)
              }
            }

            "aiAvatar" -> {
              deletedItemCorrId?.let {
                historyViewModel.galbeRioUseCase.startCosplay(it)
              }
            }
          }
        }
      }

      val zalreRioHistoryPointData = historyViewModel.repository.getAllVideoResults()
      zalreRioHistoryPointData.forEach { zalreRioHistoryPointEntity ->
        if (zalreRioHistoryPointEntity.correlation_id == deletedItemCorrId) {

          historyViewModel.repository.deleteVideoResult(
              correlationId = zalreRioHistoryPointEntity.correlation_id ?: ""
          )

          // For video entries, only zalreRio triggers a call.
          when (zalreRioHistoryPointEntity.uploadArgument.path) {

            "zalreRio" -> {
              deletedItemCorrId?.let {
                historyViewModel.galbeRioUseCase.startZalreRio(it)
              }
            }
          }
        }
      }
    }
  } catch (e: Exception) {
    if (e is CancellationException) throw e
  }
}
