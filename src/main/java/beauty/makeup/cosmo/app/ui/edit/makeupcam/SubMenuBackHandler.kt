/*
 * On back from a submenu, sets the pro tooltip state to false first, then calls onSubMenuBack.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

internal class SubMenuBackHandler(
    private val onSubMenuBack: () -> Unit,
    private val displayProFeatureTooltip: MutableState<Boolean>,
) : () -> Unit
{
    override fun invoke() {
        displayProFeatureTooltip.setBooleanState(false)
        onSubMenuBack()
    }
}
