/*
 * Streams the paged image history into the adapter, keeping only uploaded entries and turning each
 * into HistoryAdapterData with UI data from checkProcess. collectLatest drops a submission still
 * running when a newer PagingData arrives. The call suspends while the flow runs, and nothing is
 * submitted while adapter is null.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import androidx.paging.filter
import androidx.paging.map
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryAdapterData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend inline fun CoroutineScope.fetchCosplayResults(
    historyViewModel: HistoryViewModel
) {
  val cosplayHistoryFlow = historyViewModel.repository.getPagedResults()

  cosplayHistoryFlow.distinctUntilChanged().collectLatest { cosplayHistoryPagingData ->
    historyViewModel.adapter?.submitData(
        pagingData = cosplayHistoryPagingData.filter {
          it.isUploaded
        }.map {
          // The id is the generationId as text, and a null correlation id is looked up as an empty
          // string.
          HistoryAdapterData(
              id = it.generationId.toString(),
              correlation_id = it.correlation_id,
              startTime = it.startTime,
              isUploaded = it.isUploaded,
              uploadArgument = it.uploadArgument,
              resultUiData = historyViewModel.checkProcess.getResultUiData(
                  uploadArgument = it.uploadArgument,
                  correlationId = it.correlation_id ?: ""
              )
          )
        }
    )
  }
}
