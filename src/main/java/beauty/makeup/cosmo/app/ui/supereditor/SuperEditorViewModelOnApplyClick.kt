/*
 * Records an applied module by atomically updating the stored processing photo, appending an entry
 * tied to the current photo id and the result's photo path.
 */
package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.data.photoprocess.AppliedModule
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import kotlinx.coroutines.flow.first

suspend fun SuperEditorViewModel.onApplyClick(moduleResultData: ModuleResultData) {
    photoDataSource.dataStore.updateData { processingPhoto ->
        val appliedModules = processingPhoto.appliedModules + AppliedModule(
            modId = moduleResultData.modId!!,
            imageId = processingPhoto.id,
            imageUrl = moduleResultData.photoPath
        )

        // Any reverted modules are dropped once a new module is applied.
        processingPhoto.copy(
            appliedModules = appliedModules,
            revertedModules = emptyList()
        )
    }
}
