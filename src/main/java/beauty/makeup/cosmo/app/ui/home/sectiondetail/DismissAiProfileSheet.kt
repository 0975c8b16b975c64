/*
 * Closes the AI profile sheet by atomically setting its info to null in the UI state.
 */
package beauty.makeup.cosmo.app.ui.home.sectiondetail

import kotlinx.coroutines.flow.update

class DismissAiProfileSheet(
    private val viewModel: SectionDetailViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel._uiState.update { it.copy(aiProfileBottomSheetInfo = null) }
    }
}
