package beauty.makeup.cosmo.app.ui.aifilters

import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

/**
 * Stores the enum name as a string, and awaits the write before the refresh so the refreshed UI
 * state sees the new gender.
 */
internal suspend fun AiPhotoEditViewModel.selectGender(gender: Gender) {
    photoStore.dataStore.updateData { it.copy(selectedGender = gender.name) }
    refreshUiState()
}
