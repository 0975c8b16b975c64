/*
 * Builds the starting reshape side as a new MutableState, taken from uiState when its selected
 * methodology is a SculptCategory.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide

internal class MakeupCamMenuSelectedSide(
    private val uiState: MakeupCamUiState,
) : () -> MutableState<ReshapeSide> {
    override fun invoke(): MutableState<ReshapeSide> {
        // The as? cast gives null for any other category or for null, so a selection that is not a
        // sculpt category starts at OVERALL.
        return mutableStateOf(
            (uiState.selectedEditMethodology as? EditCategory.SculptCategory)?.reshapeSide ?: ReshapeSide.OVERALL
        )
    }

}
