/*
 * Logs save-to-album analytics in viewModelScope, sending source, media type, module, path and
 * collection as parameters.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun ShareViewModel.trackSaveToAlbumCoroutine() {
  viewModelScope.launch {
    val params = listOf(
      "source" to photoSource,
      "media" to "photo",
      "appModule" to sourceModule,
      "path" to path,
      "collection" to collection,
    )
    val saveCount = mediaSaveCounter.getCount()
    // A count of exactly 1 marks the first save, so firstSaveToAlbum is logged before the regular
    // saveToAlbum event.
    if (saveCount == 1) {
      analytics.logEventParams("firstSaveToAlbum", params)
    }
    analytics.logEventParams("saveToAlbum", params)
    analytics.trackEvent("app_convert")
  }
}
