/*
 * Checks that copyWith maps the shared editing arguments onto the photo-edit state's own fields
 * and keeps the fields it is not given.
 */
package beauty.makeup.cosmo.app.ui.edit.photomakeup

import beauty.makeup.cosmo.app.ui.edit.makeup.EditCategory
import beauty.makeup.cosmo.app.ui.edit.reshape.ReshapeSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PhotoEditUiStateTest {

    @Test
    fun sharedStateIsWrittenIntoTheScreensOwnFieldsAndKeepsTheRest() {
        val tool = EditCategory.SculptCategory(reshapeSide = ReshapeSide.LEFT)
        val state = PhotoEditUiState(isUserPro = true)

        // The other arguments pass the state's own values, so only the tool, the processing flag,
        // the SKU index and the applied flag differ from the start.
        val copied = state.copyWith(
            isProcessing = true,
            looks = state.looks,
            reshapePart = state.reshapePart,
            patterns = state.patterns,
            filters = state.filters,
            products = state.products,
            productInfo = state.productInfo,
            makeupItems = state.makeupItems,
            selectedProduct = state.selectedProduct,
            selectedSkuIndex = 2,
            sliders = state.sliders,
            selectedTool = tool,
            reshapeItems = state.reshapeItems,
            makeupEffects = state.makeupEffects,
            reshapeEffects = state.reshapeEffects,
            makeupAdjustments = state.makeupAdjustments,
            featureState = state.featureState,
            tooltip = state.tooltip,
            isMakeupApplied = true,
        )

        // The shared names land on other fields: selectedTool becomes selectedEditMethodology,
        // isProcessing becomes showBulkApplyProgress, and selectedSkuIndex 2 becomes
        // lastSelectedLipstickColorIndex.
        assertEquals(tool, copied.selectedEditMethodology)
        assertTrue(copied.showBulkApplyProgress)
        assertEquals(2, copied.lastSelectedLipstickColorIndex)
        // isUserPro is not an argument, so the starting state's true carries over.
        assertTrue(copied.isUserPro)
        // Read from the applied effects, which are empty, not from the argument
        assertFalse(copied.isMakeupApplied)
    }
}
