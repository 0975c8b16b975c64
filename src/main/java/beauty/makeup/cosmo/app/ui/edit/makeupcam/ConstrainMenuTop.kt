/*
 * Pins a composable to the parent's top and starts it after the visible menu. It uses the same
 * three-way choice as the bottom constraint, so the two stay side by side.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainMenuTop(
    private val camMenu: ConstrainedLayoutReference,
    private val uiState: MakeupCamUiState,
    private val mainMenu: ConstrainedLayoutReference,
    private val subMenu: ConstrainedLayoutReference,
    private val expandedState: MutableState<Boolean>,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(parent.top)
            // The anchor is read from expandedState.value and uiState each time the block runs. A
            // collapsed menu wins over any selected methodology.
            start.linkTo(
                anchor = if (!expandedState.value) {
                    camMenu.end
                } else if (uiState.selectedEditMethodology == null) {
                    mainMenu.end
                } else {
                    subMenu.end
                },
            )
        }
    }
}
