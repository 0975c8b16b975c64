package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState

import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide

private class ReshapeSideSelectHandler(
    private val reshapeSideChange: (ReshapeSide) -> Unit,
    private val selectedSide: MutableState<ReshapeSide>,
) : Function1<ReshapeSide, Unit> {
    /**
     * The selected side is set before reshapeSideChange, and both receive the same side.
     */
    override fun invoke(side: ReshapeSide) {
        selectedSide.value = side
        reshapeSideChange(side)
    }
}
