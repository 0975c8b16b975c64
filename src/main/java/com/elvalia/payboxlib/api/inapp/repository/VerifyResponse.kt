package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

/** The state of the in-app repository's verify call. */
sealed class VerifyResponse {
    object Initial : VerifyResponse()

    object Loading : VerifyResponse()

    data class Success(val data: InAppProductData) : VerifyResponse()

    /** Verification failed; [data] is what was stored locally to verify again later. */
    data class Error(val data: InAppProductData, val throwable: Throwable) : VerifyResponse()
}
