package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.m_2

/**
 * Same call as CenterInParentOther; change both together to keep layouts matching.
 */
private object CenterInParent : (ConstrainScope) -> Unit {

    override operator fun invoke(ref: ConstrainScope) {
        // mask 6: margin and gone margin keep their default values
        m_2.a_2.a(ref.e(), ref.h().a(), 0f, 0f, 6, null)
    }
}
