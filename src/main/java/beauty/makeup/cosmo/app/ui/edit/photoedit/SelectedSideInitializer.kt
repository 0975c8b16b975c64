package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import beauty.makeup.cosmo.app.ui.edit.makeup.toReshapeSide
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide

private class SelectedSideInitializer(
    private val uiState: PhotoEditUiState
) : () -> MutableState<ReshapeSide> {
    /**
     * Falls back to OVERALL when nothing is selected or the item maps to no side.
     */
    override fun invoke() = mutableStateOf(uiState.selectedItem?.toReshapeSide() ?: ReshapeSide.OVERALL)
}
