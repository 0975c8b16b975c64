/*
 * Fills the AI profile bottom sheet with two entries and wires AiProfileSelectedHandler as the
 * click callback. The first entry is the current profile (id "0", shown from the given image URL
 * and model id, preselected). The second is a new profile (id "1", a drawable icon, no model id).
 * The handler gets the same path, collection, usage state, version, model id and entity, so both
 * of its branches use the values the sheet was built with.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import app.res2.Drawables
import app.res2.StringIds

internal class AiProfileSheetConfigurator(
    private val fragment: ResultListFragment,
    private val url: String?,
    private val modelId: String?,
    private val path: String?,
    private val collection: String?,
    private val usageState: String?,
    private val version: String?,
    private val entity: CosplayResultEntity
) : (BottomSheetProfileSelectorDialog) -> Unit {
    override fun invoke(dialog: BottomSheetProfileSelectorDialog) {
        val profileData =
            BottomSheetProfileSelectorData(
                "0",
                imageUrl = url,
                modelId = modelId,
                text = fragment.getString(StringIds.cosplaylib_current_ai_profile),
                isSelected = true
            )
        // Id "1" must match the check in AiProfileSelectedHandler, or picking this entry follows
        // the current-profile branch.
        val newProfileData =
            BottomSheetProfileSelectorData(
                "1",
                Drawables.ic_profile,
                modelId = null,
                text = fragment.getString(StringIds.cosplaylib_new_profile),
                isSelected = false
            )
        val newList = listOf(
            profileData,
            newProfileData
        )
        val profileSelectedHandler =
            AiProfileSelectedHandler(
                fragment,
                path,
                collection,
                usageState,
                version,
                modelId,
                entity
            )
        val bottomSheetProfile = dialog.apply {
            items = newList
            onItemSelected = profileSelectedHandler
            // Index 0 is the current profile, which matches its isSelected flag.
            selectedData = newList.getOrNull(0)
        }
        // Submits the list just assigned to items, so the adapter shows both entries.
        bottomSheetProfile.selectorAdapter.submitList(
            bottomSheetProfile.items
        )
    }
}
