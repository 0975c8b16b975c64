/*
 * Constraint block that places an element below the app bar, above the sub-menu and against the
 * parent's end edge. Because both its top and bottom are linked, it is centered vertically in that
 * gap by default.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class MakeupCamSubMenuBelowAppBar(
    private val appBar: ConstrainedLayoutReference,
    private val subMenu: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(appBar.bottom)
            end.linkTo(parent.end)
            bottom.linkTo(subMenu.top)
        }
    }
}
