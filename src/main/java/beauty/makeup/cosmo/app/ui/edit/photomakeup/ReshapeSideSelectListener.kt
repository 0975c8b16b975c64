/*
 * Handles a tab pick by storing the side in selectedSide before calling reshapeSideChange, so the
 * callback can already read the new value.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide

class ReshapeSideSelectListener(
    private val reshapeSideChange: (ReshapeSide) -> Unit,
    private val selectedSide: MutableState<ReshapeSide>,
) : (ReshapeSide) -> Unit {
    override fun invoke(side: ReshapeSide) {
        selectedSide.value = side
        reshapeSideChange(side)
    }
}
