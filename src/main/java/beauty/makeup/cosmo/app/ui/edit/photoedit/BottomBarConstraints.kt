package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.constraintlayout.compose.ConstrainScope

import kotlin.jvm.functions.Function1

/**
 * Anchors the element to the top of the parent, spanning from its start
 * to its end.
 */
internal object BottomBarConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Linking both start and end centers the element horizontally unless its width fills
            // the constraints.
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
