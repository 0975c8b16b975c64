/*
 * Menu entry data: an icon id, a text id and its SeModule.
 */
package beauty.makeup.cosmo.app.ui.supereditor.data

import beauty.makeup.cosmo.app.data.edit.SeModule

data class SuperMenuItemData(
    val iconId: Int,
    val textId: Int,
    val seModule: SeModule
)
