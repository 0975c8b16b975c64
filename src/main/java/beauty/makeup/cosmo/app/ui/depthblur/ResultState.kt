/*
 * Result delivery is either still loading or carries the finished blur action.
 */
package beauty.makeup.cosmo.app.ui.depthblur

sealed class ResultState {
    data class Success(val action: BlurFragmentResultAction) : ResultState()
    data object Loading : ResultState()
}
