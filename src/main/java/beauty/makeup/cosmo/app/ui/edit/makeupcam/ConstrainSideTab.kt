/*
 * Starts a composable after the side tab when the selected methodology is a SculptCategory.
 * Otherwise it starts after the sub menu, and that includes a null methodology, because null fails
 * the is-check.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory

internal class ConstrainSideTab(
    private val uiState: MakeupCamUiState,
    private val sideTab: ConstrainedLayoutReference,
    private val subMenu: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.start.linkTo(
            anchor = if (uiState.selectedEditMethodology is EditCategory.SculptCategory) {
                sideTab.end
            } else {
                subMenu.end
            },
        )
    }
}
