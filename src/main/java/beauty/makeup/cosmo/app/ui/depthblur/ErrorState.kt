/*
 * Wraps a processing failure as either a library-specific error or a plain exception.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError

sealed class ErrorState {
    data class AlchemyErrorState(val error: AlchemyError) : ErrorState()
    data class DefaultErrorState(val error: Exception) : ErrorState()
}
