package com.elvalia.aifilterslib.core.datasource.remote.signedurl

import okhttp3.RequestBody

/** The body posted to the signed-URL endpoint, the class its data decodes to, and extra headers. */
class SignedURLRemoteRequest<T>(
    val requestBody: RequestBody,
    val responseType: Class<T>,
    val headers: Map<String, String>? = null
)
