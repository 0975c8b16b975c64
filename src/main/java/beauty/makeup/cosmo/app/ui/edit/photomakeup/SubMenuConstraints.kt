package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.q_2
import androidx.constraintlayout.compose.v_2

class SubMenuConstraints(
    private val subMenu: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            v_2.a(d, c.b)
            v_2.a(f, c.d)
            // The only constraint tied to subMenu; the two above use anchors from the scope
            // itself.
            q_2.a(g, subMenu.c, 0.0f, 6)
        }
    }
}
