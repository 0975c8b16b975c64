/*
 * Pins only the composable's end edge to its parent's end, leaving its other edges unconstrained
 * here.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainToParentEnd : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
