/*
 * Handles a tap on an edit-module item by writing three shared MutableState holders, sending at
 * most one analytics call chosen by a fixed priority order, and then handing control to the
 * image-pick callback. Callers see the new selection through the holders they passed in.
 */
package beauty.makeup.cosmo.app.ui.home

import androidx.compose.runtime.MutableState
import beauty.makeup.cosmo.app.analytics.Analytics
import beauty.makeup.cosmo.app.data.edit.AppModule
import beauty.makeup.cosmo.app.data.edit.SeModule
import beauty.makeup.cosmo.app.data.home.Item
import beauty.makeup.cosmo.app.data.home.getCosplayItem

// Edit-module item tap. Stores the selection in the three state holders, logs the matching
// home selection (cosplay item, editor module or one of the other app modules; nothing when
// none match) and then starts the image pick.
internal class EditModuleItemClickHandler(
    private val analytics: Analytics,
    private val onImagePick: () -> Unit,
    private val selectedAppModule: MutableState<AppModule?>,
    private val selectedSeModule: MutableState<SeModule?>,
    private val selectedSectionId: MutableState<String?>,
) : (SeModule, String, Item) -> Unit {
    /**
     * The state writes come before any matching, so the selection is stored even when no log
     * branch matches.
     */
    override fun invoke(seModule: SeModule, sectionId: String, item: Item) {
        // SUPER_EDITOR is stored for every tap, including cosplay, cartoon, golden-ratio and
        // color-analysis items.
        selectedAppModule.value = AppModule.SUPER_EDITOR
        selectedSeModule.value = seModule
        selectedSectionId.value = sectionId

        val appModule = AppModule.SUPER_EDITOR
        val cosplayItem = item.getCosplayItem()
        val seModuleFromItem = SeModule.fromId(item.id)
        val lookLabItem = item as? Item.LookLabItem

        // The first true branch wins. A cosplay item is logged as cosplay even if its id also
        // parses as a SeModule.
        val logParams: List<Pair<String, String?>>? = when {
            // This branch logs AICREATION as the module, not the SUPER_EDITOR value stored above.
            cosplayItem != null -> listOf(
                "appModule" to AppModule.AICREATION.id,
                "path" to cosplayItem.path,
                "collection" to cosplayItem.collection,
                "section" to sectionId
            )
            // Here "path" gets the SUPER_EDITOR id, the same value as "appModule".
            seModuleFromItem != null -> listOf(
                "appModule" to appModule.id,
                "section" to sectionId,
                "editFeature" to seModuleFromItem.id,
                "path" to appModule.id
            )
            item.id == AppModule.CARTOON.id -> listOf(
                "appModule" to AppModule.CARTOON.id,
                "section" to sectionId
            )
            item.id == AppModule.GOLDEN_RATIO.id -> listOf(
                "appModule" to AppModule.GOLDEN_RATIO.id,
                "section" to sectionId
            )
            // colorAnalysisType is null when the item is not a LookLabItem or has no
            // colorAnalysis.
            item.id == AppModule.COLORANALYSIS.id -> listOf(
                "appModule" to AppModule.COLORANALYSIS.id,
                "section" to sectionId,
                "colorAnalysisType" to lookLabItem?.colorAnalysis?.analysisType
            )
            else -> null
        }

        logParams?.let { analytics.logHomeSelected(it) }

        // The image pick runs whether or not anything was logged.
        onImagePick()
    }
}
