package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditUiState
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide

private class SelectedSideInitializer(
    private val uiState: PhotoEditUiState
) : () -> MutableState<ReshapeSide> {
    /**
     * Falls back to OVERALL when nothing is selected or the tool is not a sculpt tool.
     */
    override fun invoke() = mutableStateOf(
        (uiState.selectedEditMethodology as? EditCategory.SculptCategory)?.reshapeSide ?: ReshapeSide.OVERALL
    )
}
