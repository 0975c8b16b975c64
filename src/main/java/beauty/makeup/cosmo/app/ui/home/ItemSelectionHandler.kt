/*
 * Turns a tapped home item into selection state. For each kind of HomeItemInfo it writes the
 * matching AppModule, the section id and whatever extra value that kind uses. The item and section
 * id are fixed at construction. The MutableState fields are shared with the caller, so a single
 * invoke updates state that other code reads.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState

import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.Item

internal class ItemSelectionHandler(
    private val item: Item,
    private val sectionId: String,
    private val selectedAppModule: MutableState<AppModule?>,
    private val selectedSectionId: MutableState<String?>,
    private val selectedColorAnalysisType: MutableState<String?>,
    private val selectedItemAccess: MutableState<String?>,
    private val selectedFilterId: MutableState<String?>,
    private val selectedSeModule: MutableState<SeModule?>,
) : Function1<HomeItemInfo, Unit> {
    override fun invoke(selectedItemInfo: HomeItemInfo) {
        when (selectedItemInfo) {
            is HomeItemInfo.ColorAnalysisItemInfo -> {
                // Safe cast: if item is not a LookLabItem, the type and access written below
                // become null instead of throwing.
                val lookLabItem = item as? Item.LookLabItem
                selectedAppModule.value = AppModule.COLORANALYSIS
                selectedSectionId.value = sectionId
                selectedColorAnalysisType.value = lookLabItem?.colorAnalysis?.analysisType
                selectedItemAccess.value = lookLabItem?.access
            }

            is HomeItemInfo.CartoonItemInfo -> {
                val cartoonItem = item as? Item.CartoonItem
                selectedAppModule.value = AppModule.CARTOON
                selectedSectionId.value = sectionId
                // Only the module, section and filter id are written here, so access and color
                // analysis type keep their earlier values.
                selectedFilterId.value = cartoonItem?.filterId
            }

            is HomeItemInfo.SuperEditorItemInfo -> {
                selectedAppModule.value = AppModule.SUPER_EDITOR
                // The editor module comes from the item's id, not from a subtype cast.
                selectedSeModule.value = SeModule.fromId(item.id)
                selectedSectionId.value = sectionId
            }

            is HomeItemInfo.GoldenRatioItemInfo -> {
                val goldenRatioItem = item as? Item.GoldenRatioItem
                selectedAppModule.value = AppModule.GOLDEN_RATIO
                selectedSectionId.value = sectionId
                // Golden ratio comes as a look lab item too, which carries the access the same way.
                selectedItemAccess.value = goldenRatioItem?.access ?: (item as? Item.LookLabItem)?.access
            }
        }
    }
}
