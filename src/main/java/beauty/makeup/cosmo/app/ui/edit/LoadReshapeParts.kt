/*
 * Applies the same pro-type lookup as for reshape effects to every item inside each reshape part,
 * keeping parts and items in order.
 */
package beauty.makeup.cosmo.app.ui.edit

import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.getReshapeItem
import beauty.makeup.cosmo.app.data.edit.reshapeEffectKey
import beauty.makeup.cosmo.app.data.perfectmodules.SculptMenuItem
import app.result.Success

internal suspend fun BaseEditViewModel<*>.loadReshapeParts(
    reshapeParts: List<ReshapePart>,
    onlineItems: List<SculptMenuItem>
) {
    val onlineItemsMap = onlineItems.associateBy { it.id }

    val partsItems = reshapeParts.map { part ->
        val items = part.items.map { item ->
            val accessType = ProType.fromId(
                onlineItemsMap[item.effect.getReshapeItem().reshapeEffectKey()]?.access
            )
            item.copy(proType = accessType)
        }
        part.copy(items = items)
    }

    updateState(patterns = Success(partsItems))
}
