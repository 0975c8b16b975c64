package com.elvalia.enhancementlib

/**
 * Sealed class that contains all possible states of enhancement UI.
 */
sealed class EnhancementUiState {
    /**
     * Represents failed state of the enhancement UI.
     */
    data class Failed(
        val errorState: ErrorState,
        val isUserPro: Boolean,
    ) : EnhancementUiState()

    /**
     * Represents loading state of the enhancement UI.
     */
    data class Loading(val progressPercentage: Int) : EnhancementUiState()

    /**
     * Represents success state of the enhancement UI.
     */
    data object Success : EnhancementUiState()
}
