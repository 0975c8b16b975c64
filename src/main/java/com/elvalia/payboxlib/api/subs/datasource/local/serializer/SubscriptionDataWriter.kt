/*
 * Writes SubscriptionData to the stream as UTF-8 JSON bytes, with no encryption, no length prefix
 * and no flush or close.
 */
package com.elvalia.payboxlib.api.subs.datasource.local.serializer

import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData
import kotlinx.serialization.json.Json
import java.io.OutputStream

internal fun OutputStream.writeSubscriptionData(
    data: SubscriptionData
) {
    write(
        Json.encodeToString(
            SubscriptionData.serializer(),
            data
        ).encodeToByteArray()
    )
}
