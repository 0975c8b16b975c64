package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.b_2
import androidx.constraintlayout.compose.q_2
import androidx.constraintlayout.compose.v_2

import kotlin.Unit

/**
 * Links the content to the sub-menu while an edit category is selected, otherwise to the main menu.
 */
internal class SubMenuConstraints(
    private val uiState: PhotoEditUiState,
    private val subMenu: b_2,
    private val mainMenu: b_2
) : (ConstrainScope) -> Unit {
    /**
     * Anchoring follows the category. While any category is selected, the content links to the
     * sub-menu. With a null category, it links to the main menu.
     */
    override fun invoke(constrainAs: ConstrainScope) {
        v_2.a(constrainAs.d, constrainAs.c.b)
        val editMethodology = uiState.editMethodology
        val horizontalAnchor = constrainAs.g
        if (editMethodology != null) {
            q_2.a(horizontalAnchor, subMenu.c, 0.0f, 6)
        } else {
            q_2.a(horizontalAnchor, mainMenu.c, 0.0f, 6)
        }
    }

}
