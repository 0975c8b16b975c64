/*
 * Pins a composable to the parent's bottom and starts it just after whichever menu is currently
 * shown. The block picks that menu each time it runs, from expandedState and the selected edit
 * methodology.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainMenuBottom(
    private val camMenu: ConstrainedLayoutReference,
    private val uiState: MakeupCamUiState,
    private val mainMenu: ConstrainedLayoutReference,
    private val subMenu: ConstrainedLayoutReference,
    private val expandedState: MutableState<Boolean>,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.bottom.linkTo(anchor = constraint.parent.bottom)
        // When collapsed, the anchor is camMenu. When expanded with no methodology selected, it is
        // mainMenu. When expanded with a methodology selected, it is subMenu.
        constraint.start.linkTo(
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
