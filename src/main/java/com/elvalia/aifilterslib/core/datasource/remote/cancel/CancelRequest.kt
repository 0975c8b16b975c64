/*
 * Carries the two query values that CancelRemoteDataSource sends with a cancel call.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel

class CancelRequest(
    val operationType: String,
    val correlationID: String
)
