/*
 * Decides whether a failure is a sign-in error caused by the device's time zone.
 */
package beauty.makeup.cosmo.app.ui.depthblur

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError

fun ErrorState.isInvalidTimezone(): Boolean {
    if (this is ErrorState.AlchemyErrorState) {
        val alchemyError = error
        // Every other error, including each DefaultErrorState, yields false.
        if (alchemyError is AlchemyError.AuthError && alchemyError.authErrorType == SignedURLError.AuthError.Type.INVALID_TIMEZONE) {
            return true
        }
    }

    return false
}
