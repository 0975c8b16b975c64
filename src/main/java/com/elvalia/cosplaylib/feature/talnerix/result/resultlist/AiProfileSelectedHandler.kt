/*
 * Handles the pick made in the AI profile sheet. The new-profile entry starts AiAvatarActivity,
 * while any other pick, null included, runs checkAiAvatarWithModelId against the current model.
 * Both branches log the choice and then close the sheet.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.feature.entrypoint.AiAvatarActivity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import kotlinx.coroutines.launch

internal class AiProfileSelectedHandler(
    private val fragment: ResultListFragment,
    private val path: String?,
    private val collection: String?,
    private val usageState: String?,
    private val version: String?,
    private val modelId: String?,
    private val entity: CosplayResultEntity
) : (BottomSheetProfileSelectorData?) -> Unit {
    override fun invoke(selectedData: BottomSheetProfileSelectorData?) {
        // Id "1" is the new-profile entry built by AiProfileSheetConfigurator, and a null
        // selection takes the else branch.
        if (selectedData?.id == "1") {
            fragment.viewModel.aiProfileTracker.trackAiProfileSelected(false)
            fragment.activity?.let {
                fragment.startActivity(
                    AiAvatarActivity.Launcher.createIntent(it, collection, path ?: "aiAvatar", usageState, version, false)
                )
            }
        } else {
            fragment.viewModel.aiProfileTracker.trackAiProfileSelected(true)
            // The view lifecycle scope cancels this check if the fragment's view is destroyed
            // first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                checkAiAvatarWithModelId(usageState, fragment, entity, collection, path, modelId)
            }
        }

        fragment.profileSelectorDialog?.dialog?.dismiss()
        fragment.profileSelectorDialog = null
    }
}
