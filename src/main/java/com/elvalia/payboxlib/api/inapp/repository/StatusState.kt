package com.elvalia.payboxlib.api.inapp.repository

import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData

/** The state of the in-app repository's status call. */
sealed class StatusState {
    object Initial : StatusState()

    object Loading : StatusState()

    data class Success(val data: InAppProductData) : StatusState()

    /** The status call failed; [data] is the product data stored before it. */
    data class Error(val data: InAppProductData, val throwable: Throwable) : StatusState()
}
