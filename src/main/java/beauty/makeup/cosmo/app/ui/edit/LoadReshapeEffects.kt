/*
 * Gives each reshape effect a pro type from the online sculpt entry whose id equals its reshape
 * key, keeping input order; effects with no entry get ProType.fromId(null).
 */
package beauty.makeup.cosmo.app.ui.edit

import beauty.makeup.cosmo.app.data.edit.ProType
import beauty.makeup.cosmo.app.data.edit.ReshapeEffectItem
import beauty.makeup.cosmo.app.data.edit.reshapeEffectKey
import beauty.makeup.cosmo.app.data.perfectmodules.SculptMenuItem
import app.result.Success

internal suspend fun BaseEditViewModel<*>.loadReshapeEffects(
    reshapeItemList: List<ReshapeEffectItem>,
    onlineItems: List<SculptMenuItem>
) {
    // Duplicate ids keep the last entry.
    val onlineItemsMap = onlineItems.associateBy { it.id }

    val effectItems = reshapeItemList.map {
        val accessType = ProType.fromId(
            onlineItemsMap[it.reshapeEffectKey()]?.access
        )
        it.copy(proType = accessType)
    }

    updateState(filters = Success(effectItems))
}
