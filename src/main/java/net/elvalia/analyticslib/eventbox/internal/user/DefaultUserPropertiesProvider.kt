package net.elvalia.analyticslib.eventbox.internal.user

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.UserPropertyProvider

/** The user properties EventBox stores itself; properties without a value are left out. */
internal class DefaultUserPropertiesProvider(private val userDataSource: UserDataSource) : UserPropertyProvider {
    override fun getUserProperties(): Flow<Map<String, Any>> =
        userDataSource.getUserProperties().map { userProperties ->
            userProperties.properties.orEmpty().filterValues { it != null }.mapValues { it.value!! }
        }
}
