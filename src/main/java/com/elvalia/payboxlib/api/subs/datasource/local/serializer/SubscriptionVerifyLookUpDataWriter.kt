/*
 * Writes SubscriptionVerifyLookUpData as plain UTF-8 JSON, unlike
 * EncryptedSubscriptionVerifyLookUpSerializer.writeTo, which encrypts the same JSON and prefixes
 * it with the IV.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionVerifyLookUpData
import kotlinx.serialization.json.Json
import java.io.OutputStream

internal fun OutputStream.writeSubscriptionVerifyLookUpData(
    data: SubscriptionVerifyLookUpData
) {
    write(
        Json.encodeToString(
            SubscriptionVerifyLookUpData.serializer(),
            data
        ).encodeToByteArray()
    )
}
