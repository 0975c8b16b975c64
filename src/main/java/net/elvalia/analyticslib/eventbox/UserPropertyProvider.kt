package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.Flow

/** A source of user properties that EventBox merges and hands to its tools. */
interface UserPropertyProvider {
    fun getUserProperties(): Flow<Map<String, Any>>
}
