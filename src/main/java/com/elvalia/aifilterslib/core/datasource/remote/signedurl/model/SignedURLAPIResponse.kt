package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

import kotlinx.serialization.Serializable
import zc.b

/**
 * The payload is nullable, so callers must handle a response with no data.
 */
@Serializable
internal data class SignedURLAPIResponse<out T>(
    @b("data") val data: T?
)
