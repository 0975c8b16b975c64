/*
 * Returns true only for an enhancement auth error whose type is INVALID_TIMEZONE. Default errors
 * and every other enhancement error return false.
 */
package com.elvalia.enhancementlib

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError

internal fun ErrorState.isInvalidTimezone(): Boolean =
    this is ErrorState.EnhancementErrorState &&
            this.error is EnhancementError.AuthError &&
            this.error.authErrorType == SignedURLError.AuthError.Type.INVALID_TIMEZONE
