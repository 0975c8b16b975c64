/*
 * A single shared object with no state that centers a composable within its parent.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainCenter : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        constraint.centerTo(constraint.parent)
    }
}
