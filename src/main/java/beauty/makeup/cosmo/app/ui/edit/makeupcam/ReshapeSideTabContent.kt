/*
 * Composable tab content that shows ReshapeSideTabLayout for the side held in the shared state.
 * Picking a tab writes the new side into that state and then notifies reshapeSideChange.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSideTabLayout

class ReshapeSideTabContent(
    private val selectedSide: MutableState<ReshapeSide>,
    private val reshapeSideChange: (ReshapeSide) -> Unit,
) {
    @Composable
    operator fun invoke(animatedVisibility: AnimatedVisibilityScope) {
        ReshapeSideTabLayout(
            selectedSide.value,
            { side ->
                selectedSide.value = side
                // Runs after the state write, so the listener already sees selectedSide holding
                // the new side.
                reshapeSideChange(side)
            },
        )
    }
}
