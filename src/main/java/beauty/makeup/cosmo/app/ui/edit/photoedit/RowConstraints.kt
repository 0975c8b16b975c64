package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.constraintlayout.compose.ConstrainScope

import kotlin.jvm.functions.Function1

/**
 * Stretches the element between the top and the bottom of the parent.
 */
internal object RowConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // With both edges linked, the element's height dimension decides whether it fills or
            // centers between them.
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
