/*
 * Shows the AI profile bottom sheet for an eligible stored result. Two separate generation-result
 * checks supply the face image URL and the first cosplay image URL. An analytics event is logged,
 * and any open selector dialog is replaced by a new one built from the fragment's context.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import app.tracking.AppAnalytics
import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import galberio.GalbeRioResult

internal suspend fun ResultListFragment.showAiProfileSheet(
    path: String?,
    collection: String?,
    entity: CosplayResultEntity,
    usage_state: String?,
    version: String?
) {
    // Each URL comes from its own call to the same check. Either is null when the result is not a
    // GalbeRioResult.
    val aiImageUrl = (viewModel.galbeRioCheckProcess.getGenerationResult(
        entity.uploadArgument,
        entity.correlation_id.orEmpty()
    ) as? GalbeRioResult)?.imageUrl

    // Takes the first image of the first content entry. Empty lists or null parts give a null URL
    // instead of throwing.
    val cosplayImageUrl = (viewModel.galbeRioCheckProcess.getGenerationResult(
        entity.uploadArgument,
        entity.correlation_id.orEmpty()
    ) as? GalbeRioResult)?.cosplayGenerationContext?.content?.getOrNull(0)?.images?.getOrNull(0)?.imageUrl

    AppAnalytics.logEvent(null, "aiProfileOpen")

    // The old dialog is dismissed and released before a new one is created, so two selector sheets
    // never stack from this path.
    profileSelectorDialog?.dialog?.dismiss()
    profileSelectorDialog = null
    profileSelectorDialog = BottomSheetProfileSelectorDialog(this.requireContext())
    profileSelectorDialog?.show(
        showAiProfileBottomSheet(
            fragment = this,
            aiAvatarImageUrl = cosplayImageUrl,
            faceImageUrl = aiImageUrl,
            path = path,
            collection = collection,
            usage_state = usage_state,
            version = version,
            cosplayResultEntity = entity
        )
    )
}
