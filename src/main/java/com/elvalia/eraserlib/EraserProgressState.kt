/*
 * Progress of an erase: ready for masking, applying with a percentage, or failed.
 */
package com.elvalia.eraserlib

sealed class EraserProgressState {
    data class ReadyToMask(val showTutorial: Boolean) : EraserProgressState()
    data class Applying(val progressPercentage: Int) : EraserProgressState()
    /**
     * Not a data class, so two instances compare by identity.
     */
    class ErrorOccurred(val errorState: EraserErrorState, val isUserPro: Boolean) : EraserProgressState()
}
