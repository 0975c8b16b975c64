package com.elvalia.aifilterslib.core.repository.signedurl

import okhttp3.RequestBody

/**
 * A signed-URL request of one operation: the JSON body and the class its data decodes to.
 * operationType also names the request in the network analytics.
 */
class SignedURLRequest<T>(
    val operationType: String,
    val requestBody: RequestBody,
    val responseType: Class<T>,
    val headers: Map<String, String>? = null
)
