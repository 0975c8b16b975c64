/*
 * Tracks processing as initial, loading with a percentage, succeeded, or failed.
 */
package beauty.makeup.cosmo.app.ui.depthblur

sealed class ProcessState {
    data class Loading(val progressPercentage: Int) : ProcessState()
    data class Failed(val errorState: ErrorState, val isUserPro: Boolean) : ProcessState()
    data object Success : ProcessState()
    data object Initial : ProcessState()
}
