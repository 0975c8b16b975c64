/*
 * Sets displayProFeatureTooltip to false first and then calls onSubMenuBack, so the back handler
 * already runs with the pro tooltip hidden.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState

class DismissProTooltipAndBack(private val onSubMenuBack: () -> Unit, private val displayProFeatureTooltip: MutableState<Boolean>) :
    (String) -> Unit {
        override fun invoke(v: String) {
    displayProFeatureTooltip.value = false
    onSubMenuBack()
}
}
