/*
 * Constraint block that passes the scope's g and the captured camMenu's c to q_2.a, with 0.0f and
 * 6.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.q_2

class CamMenuConstraintA(private val camMenu: androidx.constraintlayout.compose.b_2) :
    Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        q_2.a(scope.g, camMenu.c, 0.0f, 6)
    }
}
