/*
 * Applies three links to the constrained element, each with both float arguments set to 0.0f. Its
 * i() and f() anchors go to slider.d() and slider.b(), and its e() anchor goes to slider.e().
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.p_2

private class SliderConstrainBlock(private val slider: b_2) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        p_2.a_2.a(constrain.i(), slider.d(), 0.0f, 0.0f, 6, null)
        p_2.a_2.a(constrain.f(), slider.b(), 0.0f, 0.0f, 6, null)
        m_2.a_2.a(constrain.e(), slider.e(), 0.0f, 0.0f, 6, null)
    }
}
