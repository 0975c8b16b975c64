/*
 * Handles a tap on a makeup effect: it logs a category click unless dedup is set, then either
 * selects and forwards the effect, or calls the pro callback for Pro effects.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import androidx.compose.runtime.MutableIntState
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.edit.perfectEffectKey

internal class MakeupEffectClickHandler(
    private val analytics: Analytics,
    private val onMakeupItemClick: (MakeupEffect) -> Unit,
    private val onProEffectClick: () -> Unit,
    private val selectedMenuItemTextIdState: MutableIntState
) : (Boolean, MakeupEffect) -> Unit {

    override fun invoke(dedup: Boolean, makeupEffect: MakeupEffect) {
        // When dedup is true, only the analytics event is skipped; the selection logic below still
        // runs.
        if (!dedup) {
            analytics.logEvent(
                "categoryClick",
                "appModule" to AppModule.SUPER_EDITOR.id,
                "module" to SeModule.MAKEUP.id,
                "category" to makeupEffect.effect.perfectEffectKey()
            )
        }
        if (makeupEffect.proType != ProType.Pro) {
            // The menu label changes only for non-Pro effects, and it is set before the item
            // callback runs.
            selectedMenuItemTextIdState.value = makeupEffect.textId
            onMakeupItemClick(makeupEffect)
        } else {
            onProEffectClick()
        }
    }
}
