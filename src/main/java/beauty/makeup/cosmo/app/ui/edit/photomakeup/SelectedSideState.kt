/*
 * Builds the initial reshape-side state from the UI state's selected edit method.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide

class SelectedSideState(private val uiState: PhotoEditUiState) : () -> MutableState<ReshapeSide> {
    override fun invoke(): MutableState<ReshapeSide> {
        // The value is read once here, so the returned state does not follow later changes to
        // uiState.
        return mutableStateOf(
            when (val method = uiState.selectedEditMethodology) {
                is EditCategory.SculptCategory -> method.reshapeSide
                else -> ReshapeSide.OVERALL
            }
        )
    }
}
