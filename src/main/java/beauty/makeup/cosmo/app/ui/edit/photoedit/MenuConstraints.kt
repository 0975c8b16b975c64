package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

import beauty.makeup.cosmo.app.ui.edit.photomakeup.PhotoEditUiState

/**
 * Anchors the element to the end of the parent and above whichever menu
 * is shown: the sub menu when one is selected, otherwise the main menu.
 */
internal class MenuConstraints(
    private val uiState: PhotoEditUiState,
    private val subMenu: ConstrainedLayoutReference,
    private val mainMenu: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end)
            // The sub menu sits above the main menu while selected. Otherwise the element anchors
            // to the main menu. The state is read each time the constraints are applied.
            if (uiState.selectedEditMethodology != null) {
                bottom.linkTo(subMenu.top)
            } else {
                bottom.linkTo(mainMenu.top)
            }
        }
    }
}
