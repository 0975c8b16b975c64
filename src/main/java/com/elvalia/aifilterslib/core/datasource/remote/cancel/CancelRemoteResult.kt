/*
 * Outcome of a remote cancel: Success, or Failed carrying the SubscribeEventError that explains
 * why.
 */
package com.elvalia.aifilterslib.core.datasource.remote.cancel

import com.elvalia.aifilterslib.core.datasource.graphql.subscription.SubscribeEventError

sealed class CancelRemoteResult {
    data object Success : CancelRemoteResult()
    data class Failed(val error: SubscribeEventError) : CancelRemoteResult()
}
