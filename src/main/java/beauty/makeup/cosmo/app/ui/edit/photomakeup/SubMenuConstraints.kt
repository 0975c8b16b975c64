package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links the content to the sub-menu while an edit category is selected, otherwise to the main menu.
 */
internal class SubMenuConstraints(
    private val uiState: PhotoEditUiState,
    private val subMenu: ConstrainedLayoutReference,
    private val mainMenu: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    /**
     * Always pinned to the parent top. Its end sits at the sub menu's left edge once a methodology
     * is selected, else at the main menu's.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            if (uiState.selectedEditMethodology != null) {
                // absoluteLeft keeps this left of the menu even in right-to-left layouts.
                end.linkTo(subMenu.absoluteLeft)
            } else {
                end.linkTo(mainMenu.absoluteLeft)
            }
        }
    }
}
