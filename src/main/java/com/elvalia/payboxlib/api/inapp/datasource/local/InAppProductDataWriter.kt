/*
 * Encodes any InAppProductData variant with its sealed-class serializer as JSON and writes the
 * UTF-8 bytes to the stream.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local

import java.io.OutputStream
import kotlinx.serialization.json.Json

internal fun writeInAppProductData(output: OutputStream, data: InAppProductData) {
    output.write(Json.encodeToString(InAppProductData.serializer(), data).encodeToByteArray())
}
