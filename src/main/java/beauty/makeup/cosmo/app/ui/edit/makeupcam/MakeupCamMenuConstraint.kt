/*
 * A singleton constraint block that passes the scope's g and c.e members, 0f and 6 to q_2.a.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.q_2

internal object MakeupCamMenuConstraint: Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        q_2.a(constrainScope.g, constrainScope.c.e, 0f, 6)
    }
}
