package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

/** The purchase server's answer to an in-app status request. */
data class InAppProductStatusDataResponse(val data: InAppProductDataResponse)
