/*
 * Handles a tap on a makeup item. Unless the tap came from favourites, it logs a categoryClick
 * event. It then stores the item's text id as the selected menu item and passes the effect to
 * onMakeupItemClick. For non-free effects, it cancels any job held in the shared toastJob
 * reference and launches a new one. That job shows the pro tooltip unless the selected item's
 * effect is applied in uiState.appliedEffectCache.
 */
package beauty.makeup.cosmo.app.ui.edit.makeupcam

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.isEffectApplied
import beauty.makeup.cosmo.app.data.edit.perfectEffectKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class MakeupItemClickHandler(
    private val analytics: Analytics,
    private val onMakeupItemClick: (MakeupEffect) -> Unit,
    private val toastJob: Ref.ObjectRef<Job?>,
    private val coroutineScope: CoroutineScope,
    private val selectedMenuItemTextId: MutableIntState,
    private val uiState: MakeupCamUiState,
    private val displayProFeatureTooltip: MutableState<Boolean>,
) : (Boolean, MakeupEffect) -> Unit
{
    override fun invoke(isFavourite: Boolean, effect: MakeupEffect) {
        if (!isFavourite) {
            analytics.logEvent(
                "categoryClick",
                "appModule" to AppModule.MAKEUPCAM.id,
                "module" to SeModule.MAKEUP.id,
                "category" to effect.effect.perfectEffectKey(),
            )
        }
        // Written before the launch, so the coroutine's lookup by textId finds this item.
        selectedMenuItemTextId.intValue = effect.textId
        onMakeupItemClick(effect)

        if (effect.proType != ProType.Free) {
            toastJob.element?.cancel()
            toastJob.element= coroutineScope.launch {
                // Runs inside the coroutine, so the id, list and cache are read when it runs, not
                // at click time.
                val displayTooltip =
                    when (val perfectEffect =
                        uiState.makeupList.value
                            ?.firstOrNull { it.textId == selectedMenuItemTextId.intValue }?.effect) {
                        // A null list or no item matching the selected textId gives null, so the
                        // tooltip is shown.
                        null -> true
                        else -> !perfectEffect.isEffectApplied(uiState.appliedEffectCache)
                    }
                displayProFeatureTooltip.setBooleanState(displayTooltip)
            }
        }
    }
}
