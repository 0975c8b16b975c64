package beauty.makeup.cosmo.app.ui.supereditor

import beauty.makeup.cosmo.app.data.photoprocess.AppliedModule
import beauty.makeup.cosmo.app.ui.supereditor.data.ModuleResultData
import kotlinx.coroutines.flow.first

suspend fun SuperEditorViewModel.onApplyClick(moduleResultData: ModuleResultData) {
    val processingPhoto = photoDataSource.dataStore.data.first()
    // Applying a module clears revertedModules, so earlier reverted modules are discarded. A null
    // modId throws here.
    val appliedModules = processingPhoto.appliedModules + AppliedModule(
        modId = moduleResultData.modId!!,
        imageId = processingPhoto.id,
        imageUrl = moduleResultData.photoPath
    )

    photoDataSource.dataStore.updateData {
        it.copy(
            appliedModules = appliedModules,
            revertedModules = emptyList()
        )
    }
}
