/*
 * Applies three links, each with both float arguments set to 0.0f. The element's i() and f()
 * anchors go to d() and b() of constrain.h() rather than of subMenu; only its e() anchor follows
 * subMenu.e().
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.m_2
import androidx.constraintlayout.compose.p_2

private class SubMenuConstrainBlock(private val subMenu: b_2) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrain: ConstrainScope) {
        p_2.a_2.a(constrain.i(), constrain.h().d(), 0.0f, 0.0f, 6, null)
        p_2.a_2.a(constrain.f(), constrain.h().b(), 0.0f, 0.0f, 6, null)
        m_2.a_2.a(constrain.e(), subMenu.e(), 0.0f, 0.0f, 6, null)
    }
}
