package net.elvalia.analyticslib.eventbox.internal.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import net.elvalia.analyticslib.eventbox.UserPropertyProvider

/**
 * Joins the providers' user properties into one map each time any of them changes; a key that
 * several providers give keeps the value of the last provider in the list.
 */
internal class UserPropertyProviderMerger(private val providers: List<UserPropertyProvider>) {
    fun getUserProperties(): Flow<Map<String, Any>> {
        if (providers.isEmpty()) return flowOf(emptyMap())
        return combine(providers.map { it.getUserProperties() }) { maps ->
            LinkedHashMap<String, Any>().apply { maps.forEach { putAll(it) } }
        }
    }
}
