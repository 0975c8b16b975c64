/*
 * Suspends and collects back-stack entries for as long as the calling coroutine runs, and acts on
 * only one route.
 */
package beauty.makeup.cosmo.app.ui.cartoon

import androidx.compose.runtime.State
import beauty.makeup.cosmo.app.ui.aifilters.AiFilterError
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditUiState
import beauty.makeup.cosmo.app.ui.aifilters.AiPhotoEditViewModel
import beauty.makeup.cosmo.app.ui.navigation.CosmoNavController
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun observeNavigation(
    navController: CosmoNavController,
    viewModel: AiPhotoEditViewModel,
    uiState: State<AiPhotoEditUiState>
) {
    // Re-run the analysis when the paywall becomes current while the excessive-use error is shown.
    navController.navController.currentBackStackEntryFlow.onEach {
        // The match is on the full route template string, so changing the paywall route's
        // parameters stops this from firing. The UI state is read when each entry is emitted, not
        // when collection starts.
        if (it.destination.route == "paywall?source={source}&type={type}&appModule={appModule}&module={module}&segment={segment}&gender={gender}&path={path}&collection={collection}&colorAnalysisType={colorAnalysisType}" && uiState.value.state == AiFilterError.ExcessiveUseError) {
            viewModel.analyseImage()
        }
    }.collect()
}
