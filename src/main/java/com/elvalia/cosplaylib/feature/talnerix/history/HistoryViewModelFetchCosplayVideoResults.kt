/*
 * Watches the full video history list and writes the uploaded entries, mapped to HistoryVideoData,
 * into selectedItem. The UI data for each entry comes from checkProcess and also supplies the
 * video url, and size is always 0. Each new list replaces the previous value.
 */
package com.elvalia.cosplaylib.feature.talnerix.history

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.ContentItem
import com.elvalia.cosplaylib.feature.talnerix.history.adapter.HistoryVideoData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend inline fun CoroutineScope.fetchCosplayVideoResults(
    historyViewModel: HistoryViewModel
) {
  val cosplayVideoHistoryFlow = historyViewModel.repository.getAllVideoResultsFlow()

  // Each emission is a plain list here, so the filter and map below are Kotlin's collection
  // functions rather than the paging ones.
  cosplayVideoHistoryFlow.distinctUntilChanged().collectLatest { videoHistoryPagingData ->
    historyViewModel.selectedItem.value = videoHistoryPagingData
        .filter {
          it.isUploaded
        }.map {
          val data = historyViewModel.checkProcess.getResultUiData(
              uploadArgument = it.uploadArgument,
              correlationId = it.correlation_id ?: ""
          )
          // When the UI data is null, or its first content item is not a CosplayVideo, url is
          // null.
          HistoryVideoData(
              id = it.generationId.toString(),
              invoiceToken = it.uploadArgument.invoiceToken,
              correlation_id = it.correlation_id,
              startTime = it.startTime,
              isUploaded = it.isUploaded,
              productType = it.uploadArgument.productId,
              uploadArgument = it.uploadArgument,
              resultUiData = data,
              // The first content item carries the video url, if it is a video.
              url = (data?.content?.getOrNull(0) as? ContentItem.CosplayVideo)?.videoUrl,
              size = 0
          )
        }
  }
}
