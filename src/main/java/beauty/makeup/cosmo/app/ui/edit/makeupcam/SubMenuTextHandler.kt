/*
 * For any string it receives, sets the pro tooltip state to false, then calls onSubMenuBack, as
 * SubMenuBackHandler does.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

internal class SubMenuTextHandler(
    private val onSubMenuBack: () -> Unit,
    private val displayProFeatureTooltip: MutableState<Boolean>,
): (String) -> Unit
{
    override fun invoke(it: String) {
        displayProFeatureTooltip.setBooleanState(false)
        onSubMenuBack()
    }
}
