package com.elvalia.payboxlib.api.inapp.datasource.local

import kotlinx.serialization.Serializable

/** The product id of the last in-app purchase the server verified; null when none was. */
@Serializable
data class InAppProductVerifyLookUpData(val productId: String?) {
    companion object
}
