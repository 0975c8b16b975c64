/*
 * Gender is stored per face: the transform copies the processing photo's gender map, sets the
 * gender for the selected face and returns a new copy, which updateData persists.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import beauty.makeup.cosmo.app.data.photoprocess.ProcessingPhoto
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

/**
 * Needs selectedFaceId to be set; otherwise !! throws and updateData keeps the stored data.
 */
private fun genderSelectTransform(gender: Gender): suspend ProcessingPhoto.() -> ProcessingPhoto =
{
    /**
     * Update the selected gender for the currently selected face.
     */

    val selectedGendersMutable = this.selectedGenders.toMutableMap()
    selectedGendersMutable[selectedFaceId!!] = gender
    val selectedGenders = selectedGendersMutable
    this.copy(selectedGenders = selectedGenders)
}

internal suspend fun AiPhotoEditViewModel.selectGender(gender: Gender) {
    processingPhotoDataSource.dataStore.updateData(genderSelectTransform(gender))
}
