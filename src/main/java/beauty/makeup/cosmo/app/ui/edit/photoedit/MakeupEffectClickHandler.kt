/*
 * Handles a tap on a makeup effect: a non-Pro effect becomes the selected menu item and is passed
 * on, while a Pro effect only triggers the Pro callback.
 */
package beauty.makeup.cosmo.app.ui.edit.photoedit

import androidx.compose.runtime.MutableState

import beauty.makeup.cosmo.app.data.edit.ProType

import beauty.makeup.cosmo.app.data.edit.MakeupEffect

private class MakeupEffectClickHandler(
    val onMakeupItemClick: (effect: MakeupEffect) -> Unit,
    val onProEffectClick: () -> Unit,
    val selectedMenuItemTextId: MutableState<Int>
) : (MakeupEffect) -> Unit {
    override fun invoke(effect: MakeupEffect) {
        if (effect.proType != ProType.Pro) {
            // The shared text-id state changes before the callback runs, and stays unchanged for
            // Pro effects.
            selectedMenuItemTextId.value = effect.textId
            onMakeupItemClick(effect)
        } else {
            onProEffectClick()
        }
    }
}
