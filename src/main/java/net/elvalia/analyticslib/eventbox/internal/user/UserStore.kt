package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob

/**
 * EventBox's user store: the user id, whether it was migrated, and the user properties as JSON. Its
 * reads and writes share one thread: DataStore 1.1 raises the version before it writes the file, and a
 * first read that fell between the two kept the empty id, so the start's wait for the id never ended.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal val Context.userData: DataStore<Preferences> by preferencesDataStore(
    name = "eventbox_user",
    scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1) + SupervisorJob()),
)

internal val UserIdKey = stringPreferencesKey("user_id")

internal val UserIdMigratedKey = booleanPreferencesKey("user_id_migrated")

internal val UserPropertiesKey = stringPreferencesKey("user_properties")
