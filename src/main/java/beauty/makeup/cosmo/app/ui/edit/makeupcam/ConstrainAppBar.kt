/*
 * Constraint block that aligns a composable's top with the top of the app bar reference and
 * centers it horizontally in the parent ConstraintLayout.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainAppBar(
    private val appBar: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constraint: ConstrainScope) {
        with(constraint) {
            top.linkTo(appBar.top)
            centerHorizontallyTo(parent)
        }
    }
}
