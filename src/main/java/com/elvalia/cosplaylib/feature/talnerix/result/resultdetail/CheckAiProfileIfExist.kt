/*
 * Opens the AI profile selector bottom sheet for a cosplay result. It looks up the stored
 * generation result for the entity to get its model id and first image URL, logs an analytics
 * event, dismisses any selector already shown, and then shows a new one initialised with these
 * values and the caller's path, collection, usage and version.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import com.elvalia.cosplaylib.feature.talnerix.common.data.model.result.CosplayResultEntity
import com.elvalia.cosplaylib.uimodule.bottomsheetprofile.BottomSheetProfileSelectorDialog
import app.cosplay2.CosplayGenerationEntity

internal suspend fun ResultDetailFragmentAll.checkAiProfileifExist(
        path: String,
        collection: String,
        entity: CosplayResultEntity,
        usageVar: String,
        version: String
    ) {
        //get profile
        val firstCos =
            (viewModel.galbeRioCheckProcess.getGenerationResult(
                entity.uploadArgument,
                entity.correlation_id.orEmpty()
            ) as? CosplayGenerationEntity)?.modelId
        // Takes only the first image of the first content entry; any missing list element, or a
        // result that is not a CosplayGenerationEntity, yields null.
        val selectedPhotoUrl =
            ((viewModel.galbeRioCheckProcess.getGenerationResult(
                entity.uploadArgument,
                entity.correlation_id.orEmpty()
            ) as? CosplayGenerationEntity)?.cosplayGenerationContext?.content?.getOrNull(0)?.images?.getOrNull(
                0
            )
                ?.imageUrl)
        viewModel.analytics.logEvent(null, "aiProfileOpen")

        // Close any previously shown selector before opening a new one
        profileSelectorDialog?.dialog?.dismiss()
        // Cleared before the new dialog is built so a stale reference is never kept.
        profileSelectorDialog = null
        // The dialog is stored in the field before show, so the next call can dismiss it.
        BottomSheetProfileSelectorDialog(requireContext())
            .also { profileSelectorDialog = it }
            .show(
                AiProfileSheetInitializer(
                    this,
                    selectedPhotoUrl,
                    firstCos,
                    path,
                    collection,
                    usageVar,
                    version,
                    entity,
                )
            )
    }
