/*
 * Sets the pro tooltip state for one reshape effect: update passes true when the effect's group is
 * not applied in uiState.appliedReshapeCache, and false otherwise.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.data.edit.isGroupApplied
import beauty.makeup.cosmo.app.data.sdk.ReshapeEffectInfo

internal class ReshapeTooltipUpdate(
    val currentEffect: ReshapeEffectInfo,
    val uiState: MakeupCamUiState,
    private val displayProFeatureTooltip: MutableState<Boolean>,
) {
    fun update()
    {
        val displayTooltip = !currentEffect.effect.isGroupApplied(uiState.appliedReshapeCache)
        displayProFeatureTooltip.setBooleanState(displayTooltip)
    }
}
