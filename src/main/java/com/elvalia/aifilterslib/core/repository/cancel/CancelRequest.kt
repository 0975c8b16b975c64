/*
 * Holds the operation type and correlation ID that are passed through to the remote cancel call.
 */
package com.elvalia.aifilterslib.core.repository.cancel

class CancelRequest(
    val operationType: String,
    val correlationID: String
)
