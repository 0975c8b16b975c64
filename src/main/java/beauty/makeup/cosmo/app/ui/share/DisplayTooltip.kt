package beauty.makeup.cosmo.app.ui.share

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun ShareViewModel.displayTooltip(
    shareTooltip: ShareTooltip
) {
    when (shareTooltip) {
        /**
         * CAM_MENU
         * - Only show tooltip while it is not yet marked as shown
         */
        ShareTooltip.CAM_MENU -> {
            // A null flag counts as not yet shown.
            val isFirstTime = toolTipDataSource.camMenuTooltipDisplayed
                .first() != true

            // Only updates state; isCamMenuTooltipShown is not set here.
            if (isFirstTime) {
                uiState.update {
                    it.copy(toolTip = shareTooltip)
                }
            }
        }
    }
}
