package model

import beauty.makeup.cosmo.app.data.perfectmodules.PerfectModulesMenuItem
import beauty.makeup.cosmo.app.data.perfectmodules.SculptMenuItem
import beauty.makeup.cosmo.app.data.perfectmodules.toFreeAccessItems
import kotlinx.serialization.Serializable

/**
 * The editor's pro items as remote config sends them, one list per menu under the remote config
 * key of that menu. A menu missing from the JSON has no items.
 */
@Serializable
data class ProItemList(
    val makeup: List<PerfectModulesMenuItem> = emptyList(),
    val looks: List<PerfectModulesMenuItem> = emptyList(),
    val sculpt: List<SculptMenuItem> = emptyList(),
)

/**
 * The same items, each with access "free", as Pro users get them.
 */
fun ProItemList.unlockAll(): ProItemList = ProItemList(
    makeup = makeup.toFreeAccessItems(),
    looks = looks.toFreeAccessItems(),
    sculpt = sculpt.map { SculptMenuItem(it.id, "free") },
)
