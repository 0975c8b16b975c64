/*
 * Constraint block that passes three fields of the scope, each paired with a field of slider, to
 * the static helpers.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.q_2
import androidx.constraintlayout.compose.v_2

class SliderConstraintBlock(private val slider: b_2) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        v_2.a(constrainAs.d, slider.b)
        v_2.a(constrainAs.f, slider.d)
        // The third pairing also passes 0f and 6.
        q_2.a(constrainAs.g, slider.c, 0f, 6)
    }
}
