/*
 * After 500 ms, marks the rewarded filter used and selects the pending filter's id, or null if
 * none is pending.
 */
package beauty.makeup.cosmo.app.ui.aifilters

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

    suspend fun AiPhotoEditViewModel.navigateToGooglePlay() {
        delay(500)
        userRepository.setRewardedFilterUsed()

        _state.update { current ->
            current.copy(
                selectedFilterId = pendingFilter?.id
            )
        }
    }
