/*
 * Handles a tap on a reshape item by passing it to onReshapeItemClick. For non-free items, it
 * replaces the job in the shared toastJob reference with one that shows the pro tooltip unless the
 * selected item's effect group is applied in uiState.appliedReshapeCache. Unlike the makeup
 * handler, it logs nothing and does not write selectedMenuItemTextId; it only reads it.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.isGroupApplied
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ReshapeItemClickHandler (
    private val onReshapeItemClick: (ReshapeEffectItem) -> Unit,
    private val toastJob: Ref.ObjectRef<Job?>,
    private val coroutineScope: CoroutineScope,
    private val uiState: MakeupCamUiState,
    private val selectedMenuItemTextId: MutableIntState,

    private val displayProFeatureTooltip: MutableState<Boolean>,
) : (ReshapeEffectItem) -> Unit
{
    override fun invoke(effect: ReshapeEffectItem) {
        onReshapeItemClick(effect)
        if (effect.proType != ProType.Free) {
            toastJob.element?.cancel()
            toastJob.element = coroutineScope.launch {
                val displayTooltip =
                    when (val reshapeEffect =
                        uiState.reshapeItemList.value
                            ?.firstOrNull { it.textId == selectedMenuItemTextId.intValue }?.effect) {
                        // A null list or no item matching the selected textId shows the tooltip; a
                        // free item launches nothing and leaves the tooltip state unchanged.
                        null -> true
                        else -> !reshapeEffect.isGroupApplied(uiState.appliedReshapeCache)
                    }
                displayProFeatureTooltip.setBooleanState(displayTooltip)
            }
        }
    }
}
