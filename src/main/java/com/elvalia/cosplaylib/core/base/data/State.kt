package com.elvalia.cosplaylib.core.base.data

/**
 * The state of a screen's work as StepTwoFragment reads it: loading, done, or failed with an
 * [ErrorType].
 */
sealed class State {
    object Loading : State()
    object Success : State()
    class Error(val errorType: ErrorType) : State()
}
