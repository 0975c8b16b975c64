/*
 * Orders a fixed set of twelve makeup effects by the online menu and publishes them as a Success
 * state. Effects are keyed by their effect key, each online entry pulls its match with the entry's
 * access as pro type, and the remaining effects follow in map order.
 */
package beauty.makeup.cosmo.app.ui.edit

import beauty.makeup.cosmo.app.data.edit.MakeupEffect
import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.createMakeupItem
import beauty.makeup.cosmo.app.data.edit.perfectEffectKey
import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuItem
import com.renvivel.perfectlib.PerfectEffect
import app.result.Success

internal suspend fun BaseEditViewModel<*>.loadMakeUpEffects(
    onlineMenuItems: List<PerfectModulesMenuItem>
) {
    val effectItems = listOf(
        PerfectEffect.LIPSTICK,
        PerfectEffect.LIP_LINER,
        PerfectEffect.FOUNDATION,
        PerfectEffect.CONTOUR,
        PerfectEffect.HIGHLIGHTER,
        PerfectEffect.BLUSH,
        PerfectEffect.MASCARA,
        PerfectEffect.EYELINER,
        PerfectEffect.EYESHADOW,
        PerfectEffect.EYEBROW,
        PerfectEffect.EYE_COLOR,
        PerfectEffect.SKIN_SMOOTH
    ).map { it.createMakeupItem() }

    val items = effectItems.toList()
    // If two effects share a key, only the last is kept; effects with a null key are dropped.
    val itemsMap = items.associateBy { it.effect.perfectEffectKey() }
        .filterKeys { it != null }
        .toMutableMap() as MutableMap<String?, MakeupEffect>

    val updateItems = buildList {
        for (onlineItem in onlineMenuItems) {
            val onlineEntry = itemsMap[onlineItem.id]
            // Removing the match stops a repeated online id from adding the same effect twice.
            itemsMap.remove(onlineItem.id)
            onlineEntry?.copy(proType = ProType.fromId(onlineItem.access))?.let {
                add(it)
            }
        }
        // Effects missing from the online menu are kept at the end unchanged
        addAll(itemsMap.values)
    }

    updateState(reshapeItems = Success(updateItems))
}
