package beauty.makeup.cosmo.app.ui.aifilters

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

suspend fun AiPhotoEditViewModel.checkRewardedLogicForAll() {

        // collectLatest cancels the running block on each new value, so a new emission within 1500
        // ms skips the revert.
        userRepository.hairFiltersAllFreeFlow.collectLatest { isEligible ->

            if (!isEligible) return@collectLatest

            _state.update { current ->
                current.copy(
                    isRewardedEnabledForAll = true,
                    activeTooltipState = FilterAccess.FreeAccess.INSTANCE
                )
            }

            // Free access lasts 1500 ms, then is revoked.
            delay(1500)

            _state.update { current ->
                current.copy(
                    activeTooltipState = FilterAccess.NoAccess.INSTANCE
                )
            }
        }
    }
