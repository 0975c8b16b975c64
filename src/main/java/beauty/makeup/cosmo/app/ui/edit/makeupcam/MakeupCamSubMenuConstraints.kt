/*
 * Constraint block that sits an element directly above the given sub-menu reference. Both
 * horizontal edges are anchored to the parent, so it is centered horizontally by default.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class MakeupCamSubMenuConstraints(private val subMenu: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(subMenu.top)
        }
    }
}
