/*
 * A constraint block that centers a composable on its parent both horizontally and vertically.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.constraintlayout.compose.ConstrainScope

private object CenterOtherToParent : (ConstrainScope) -> Unit {

    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.centerTo(constrainAs.parent)
    }
}
