/*
 * Immutable home screen state. The defaults describe the screen before data arrives, for example
 * pro status still unknown as null.
 */
package beauty.makeup.cosmo.app.ui.home

data class HomeUiState(
    val isUserPro: Boolean? = null,
    val trialCardShouldShow: Boolean = false,
    val homeContent: HomeContent? = null,
    val requestForNewPhoto: RequestForNewPhoto? = null,
    val tryNowIsEnabled: Boolean = true,
    val aiProfileBottomSheetInfo: AiProfileBottomSheetInfo? = null,
    val activeDialog: HomeRewardState = HomeRewardState.NoneState.INSTANCE
)
