/*
 * Constraint block that links only a composable's start to the sub menu's end and leaves every
 * other edge unconstrained.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainSubMenuOnly(private val subMenu: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.start.linkTo(anchor = subMenu.end)
    }
}
