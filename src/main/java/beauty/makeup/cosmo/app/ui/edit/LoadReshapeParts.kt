package beauty.makeup.cosmo.app.ui.edit

import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.ReshapePart
import beauty.makeup.cosmo.app.data.edit.getReshapeItem
import beauty.makeup.cosmo.app.data.edit.reshapeEffectKey
import beauty.makeup.cosmo.app.data.perfectmodules.AccessMenuItem
import lce.LCE

internal suspend fun BaseEditViewModel<EditViewState<Any>>.loadReshapeParts(
    reshapeParts: List<ReshapePart>,
    onlineItems: List<AccessMenuItem>
) {
    updateState {
        val onlineItemsMap = onlineItems.associateBy { it.id }

        // Parts and their items keep their order and count; only each item's proType changes.
        val partsItems = reshapeParts.map { part ->
            val items = part.items.map { item ->
                val accessType = ProType.fromId(
                    onlineItemsMap[item.effect.getReshapeItem().reshapeEffectKey()]?.access
                )
                item.copy(proType = accessType)
            }
            part.copy(items = items)
        }

        it.copy(reshapeParts = LCE.Success(partsItems))
    }
}
