/*
 * Centers the constrained composable on its parent by linking each of its sides to the parent's
 * matching side.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.constraintlayout.compose.ConstrainScope

private object CenterToParent : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(constrainAs.parent)
    }
}
