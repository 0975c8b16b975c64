package com.elvalia.payboxlib.api.inapp.datasource.remote.retrofit.model

/** The purchase server's answer to an in-app verify request. */
data class InAppProductVerifyDataResponse(val data: InAppProductDataResponse)
