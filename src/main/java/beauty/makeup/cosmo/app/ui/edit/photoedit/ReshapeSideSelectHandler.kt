package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.m0_2

import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide

private class ReshapeSideSelectHandler(
    private val reshapeSideChange: (ReshapeSide) -> Unit,
    private val selectedSide: m0_2<ReshapeSide>,
) : Function1<ReshapeSide, Unit> {
    /**
     * setReshapeSide runs before reshapeSideChange, and both receive the same side.
     */
    override fun invoke(side: ReshapeSide) {
        setReshapeSide(selectedSide, side)
        reshapeSideChange(side)
    }
}
