package com.elvalia.payboxlib.api.inapp.datasource.remote.status

import com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model.InAppProductDataResponse

/** The purchase server's answer to an in-app status request. */
sealed class InAppStatusResponse {
    data class Success(val product: InAppProductDataResponse) : InAppStatusResponse()

    data class Error(val throwable: Throwable) : InAppStatusResponse()
}
