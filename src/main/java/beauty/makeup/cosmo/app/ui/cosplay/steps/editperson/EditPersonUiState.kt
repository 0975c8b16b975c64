/*
 * Immutable state of the edit-person screen: per-person choices, the open dialog, and the consent,
 * timer and shake flags. Single mode edits singleUserSelections. Multiple mode edits the list
 * entry at currentPersonIndex, and that list starts with one female person and one male person.
 */
package beauty.makeup.cosmo.app.ui.cosplay.steps.editperson

import beauty.makeup.cosmo.app.data.cosplay.Deeplink
import com.elvalia.aifilterslib.operations.miletia.datasource.remote.filters.model.Gender

data class EditPersonUiState(
  val isUserPro: Boolean? = false,
  val editingMode: EditingMode = EditingMode.Single,
  val currentPersonIndex: Int = 0,
  val singleUserSelections: UserSelections = UserSelections(),
  val multiplePersonSelections: List<UserSelections> =
    listOf(UserSelections(gender = Gender.Female), UserSelections(gender = Gender.Male)),
  val activeDialog: UploadState = UploadState.UploadNoneState.INSTANCE,
  val skipGoodBadPhotoSheet: Boolean = false,
  val deepLink: Deeplink? = null,
  val isConsentGivenForAnomalies: Boolean = false,
  val timerRestarted: Boolean = false,
  val genderShakeState: ShakeState = ShakeState(false),
  val skinTypeShakeState: ShakeState = ShakeState(false),
  val photosShakeState: ShakeState = ShakeState(false),
  val consentSwitchShakeState: ShakeState = ShakeState(false),
) {
  /**
   * Evaluated on construction, so every copy() keeps it in step with the other fields; in Multiple
   * mode an index outside the list throws IndexOutOfBoundsException.
   */
  val currentUserSelections: UserSelections =
    when (editingMode) {
      EditingMode.Single -> singleUserSelections
      EditingMode.Multiple -> multiplePersonSelections[currentPersonIndex]
    }
}
