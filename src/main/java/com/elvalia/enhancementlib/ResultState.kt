package com.elvalia.enhancementlib

/**
 * Result states emitted by the enhancement view model.
 *   * IdleState: set before each result action.
 *   * Success: carries the EnhancementFragment result action.
 */
internal sealed class ResultState {
    /**
     * Carries no action.
     */
    object IdleState : ResultState()

    /**
     * Carries the result action of the fragment.
     */
    data class Success(val action: EnhancementFragmentResultAction) : ResultState()
}
