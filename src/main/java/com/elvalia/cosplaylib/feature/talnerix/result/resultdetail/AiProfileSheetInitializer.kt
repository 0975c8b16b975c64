/*
 * Fills the AI profile selector sheet with two entries and wires in an AiProfileSelectorListener
 * that gets the same path, collection, usage state, version, model ID and entity. The first entry
 * is the current profile (id "0", remote image URL, model ID) and the second is a new profile (id
 * "1", local icon, no model ID). Items, listener and initial selection are set on the dialog
 * before the dialog's own list is handed to its adapter, so the adapter shows exactly what the
 * dialog holds.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import app.res2.Drawables
import app.res2.StringIds
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog

class AiProfileSheetInitializer(
    val all: ResultDetailFragmentAll,
    val url: String?,
    val modelID: String?,
    val path: String,
    val collection: String,
    val usage_state: String,
    val version: String,
    val entity: CosplayResultEntity
) : (BottomSheetProfileSelectorDialog) -> Unit {
    override fun invoke(bottomSheetProfileSelectorDialog: BottomSheetProfileSelectorDialog) {
        // These ids must match the check in AiProfileSelectorListener, where "1" means start a new
        // avatar.
        val items = listOf(
            BottomSheetProfileSelectorData(
                id = "0",
                imageUrl = url,
                modelId = modelID,
                text = all.getString(StringIds.cosplaylib_current_ai_profile),
                isSelected = true
            ),
            BottomSheetProfileSelectorData(
                id = "1",
                imageResourceId = Drawables.ic_profile,
                modelId = null,
                text = all.getString(StringIds.cosplaylib_new_profile),
                isSelected = false
            )
        )
        val listener = AiProfileSelectorListener(
            all, path, collection, usage_state, version, modelID, entity
        )
        bottomSheetProfileSelectorDialog.items = items
        bottomSheetProfileSelectorDialog.onItemSelected = listener
        // The first entry (current profile) starts out selected
        bottomSheetProfileSelectorDialog.selectedData = items.getOrNull(0)
        bottomSheetProfileSelectorDialog.selectorAdapter.submitList(bottomSheetProfileSelectorDialog.items)

    }
}
