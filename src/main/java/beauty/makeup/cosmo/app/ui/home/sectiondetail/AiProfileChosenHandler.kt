/*
 * Handles the choice of an AI profile for a cosplay deeplink. It stores the deeplink, model id and
 * gender as shared data, closes the profile sheet, continues the flow and logs the choice.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import beauty.makeup.cosmo.app.data.cosplay.SharedData
import kotlinx.coroutines.flow.update
import cosplay.CosplayShareViewModel

class AiProfileChosenHandler(
    private val cosplayShareViewModel: CosplayShareViewModel,
    private val viewModel: SectionDetailViewModel,
) : Function3<Deeplink, String?, String?, Unit> {
    override fun invoke(
        deeplink: Deeplink,
        modelId: String?,
        gender: String?,
    ) {
        cosplayShareViewModel.setSharedData(SharedData(deeplink, modelId, gender))
        viewModel._uiState.update { it.copy(aiProfileBottomSheetInfo = null) }
        viewModel.onContinueWithAiProfileClick()
        // Logs "current" when a model id came in and "new" when it is null.
        viewModel.analytics.logEvent(
            "aiProfileChosen",
            "aiProfile" to if (modelId != null) "current" else "new",
        )
    }
}
