/*
 * Records, in a viewModelScope coroutine, that a share tooltip was shown; only CAM_MENU is
 * persisted through toolTipDataSource, and other values do nothing.
 */
package beauty.makeup.cosmo.app.ui.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun ShareViewModel.tooltipDisplayed(shareTooltip: ShareTooltip) {
  viewModelScope.launch {
    when (shareTooltip) {
      ShareTooltip.CAM_MENU -> {
        toolTipDataSource.setCamShareMenuTooltipDisplayed()
      }

      else -> {}
    }
  }
}
