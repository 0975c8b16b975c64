/*
 * Acts on a choice in the AI profile bottom sheet and then dismisses the sheet and drops the
 * fragment's reference to it. Id "1" starts a fresh avatar, and any other id, or null data,
 * continues with the stored model ID and entity.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.lifecycle.lifecycleScope
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorData
import kotlinx.coroutines.launch

class AiProfileSelectorListener(
    val all: ResultDetailFragmentAll,
    val path: String,
    val collection: String,
    val usage_state: String,
    val version: String,
    val modelID: String?,
    val entity: CosplayResultEntity
) : (BottomSheetProfileSelectorData?) -> Unit {
    override fun invoke(it: BottomSheetProfileSelectorData?) {
        // Id "1" is the new-profile entry built by AiProfileSheetInitializer. The tracker flag is
        // false for that entry and true when the current profile is reused.
        if (it?.id == "1") {
            all.viewModel.aiProfileTracker.trackAiProfileSelected(false)
            all.viewLifecycleOwner.lifecycleScope.launch {
                all.startAiAvatar(path, collection, usage_state, version)
            }
        } else {
            all.viewModel.aiProfileTracker.trackAiProfileSelected(true)
            all.viewLifecycleOwner.lifecycleScope.launch {
                all.checkAiAvatarWithModelId(
                    path, collection, entity,
                    usage_state, modelID
                )
            }
        }
        all.profileSelectorDialog?.dialog?.dismiss()
        all.profileSelectorDialog = null
    }

}
