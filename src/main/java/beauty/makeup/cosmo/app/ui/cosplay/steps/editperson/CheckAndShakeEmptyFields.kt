/*
 * Flags which of gender, skin type and photos are missing so the matching fields can shake, then
 * starts the inactivity timer if selections are still incomplete. In single mode the check uses
 * the stored single-user selections; in multiple mode it uses every person in the list.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import kotlinx.coroutines.flow.update

internal suspend fun EditPersonViewModel.checkAndShakeEmptyFields(
    currentPersonSelections: UserSelections,
) {
    // Both branches set the same three shake states from the passed-in selections; they differ
    // only in whose data decides whether the timer starts.
    when (uiState.value.editingMode) {
        EditingMode.Single -> {
            uiState.update { state ->
                state.copy(
                    genderShakeState = ShakeState(isEmptyValue(currentPersonSelections.gender)),
                    skinTypeShakeState = ShakeState(isEmptyValue(currentPersonSelections.skinType)),
                    photosShakeState = ShakeState(isEmptyValue(currentPersonSelections.selectedPhotos?.photos))
                )
            }

            // The early return reads the selections held in state, not the passed-in ones, so the
            // timer is skipped only when the stored person has all three values.
            val updatedPerson = uiState.value.singleUserSelections
            if (updatedPerson.gender != null && updatedPerson.skinType != null && updatedPerson.selectedPhotos != null) {
                return
            }

            startInactivityTimer()
        }

        EditingMode.Multiple -> {
            // A ShakeState of true marks a field as empty, so a complete person clears all three
            // flags.
            uiState.update { state ->
                state.copy(
                    genderShakeState = ShakeState(isEmptyValue(currentPersonSelections.gender)),
                    skinTypeShakeState = ShakeState(isEmptyValue(currentPersonSelections.skinType)),
                    photosShakeState = ShakeState(isEmptyValue(currentPersonSelections.selectedPhotos?.photos))
                )
            }

            // The timer is started once if any person still has a missing field
            for (person in uiState.value.multiplePersonSelections) {
                if (person.gender == null || person.skinType == null || person.selectedPhotos == null) {
                    startInactivityTimer()
                    break
                }
            }
        }

    }
}
