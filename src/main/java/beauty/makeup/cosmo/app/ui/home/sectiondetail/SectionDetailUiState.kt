/*
 * Immutable screen state whose defaults describe a non-pro user, no loaded section, an enabled
 * try-now action and no AI profile bottom sheet info.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import beauty.makeup.cosmo.app.data.home.Section
import beauty.makeup.cosmo.app.ui.home.AiProfileBottomSheetInfo

data class SectionDetailUiState(
    val isUserPro: Boolean = false,
    val section: Section? = null,
    val tryNowIsEnabled: Boolean = true,
    val aiProfileBottomSheetInfo: AiProfileBottomSheetInfo? = null,
)
