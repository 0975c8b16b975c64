/*
 * Serializes a verified-product lookup record to JSON text and writes its UTF-8 bytes to the given
 * stream.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import java.io.OutputStream
import kotlinx.serialization.json.Json

internal fun writeInAppProductVerifyLookUpData(
    output: OutputStream,
    t: InAppProductVerifyLookUpData
) {
    output.write(
        Json.encodeToString(InAppProductVerifyLookUpData.serializer(), t).encodeToByteArray()
    )
}
