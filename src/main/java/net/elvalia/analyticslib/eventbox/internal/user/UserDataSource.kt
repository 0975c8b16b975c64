/*
 * Keeps a user ID and a map of user properties in a Preferences DataStore. Construction launches a
 * setup coroutine that generates and stores an ID when none exists. Setup then applies any ID that
 * setUserID received before setup finished. Property updates read the stored JSON, merge in the
 * new entries and write the result back.
 */
package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class UserDataSource(
    context: Context,
    scope: CoroutineScope,
    private val userIDGenerator: UserIdGenerator
) {

    private val dataStore: DataStore<Preferences> = context.userData

    /**
     * While this is false, setUserID holds its value in pendingUserID instead of writing it.
     */
    private var initialized: Boolean = false
    private var pendingUserID: String? = null
    /**
     * The two mutexes are separate, so ID writes and property read-merge-write sequences never
     * block each other.
     */
    private val userIDMutex = Mutex()
    private val propertiesMutex = Mutex()

    init {
        scope.launch {
            setupInitialUserID()
            initialized = true
        }
    }

    private suspend fun setupInitialUserID() {
        val existing = dataStore.data.map { it[UserIdKey] ?: "" }.first()
        // No legacy user ID source is available, so the migration branch is skipped.
        val legacy: String? = null

        if (!legacy.isNullOrEmpty()) {
            // legacy varsa migrate et
            val migrated = isUserIDMigrated() || existing.isNotEmpty()
            if (!migrated) {
                dataStore.edit { it[UserIdKey] = legacy }
                dataStore.edit { it[UserIdMigratedKey] = true }
            }
        }

        // sonra local yoksa yeni üret (ve yaz)
        val current = dataStore.data.map { it[UserIdKey] ?: "" }.first()
        // A new ID is generated only when none is stored, so a stored ID survives restarts.
        if (current.isEmpty()) {
            dataStore.edit {
                val newUserID = userIDGenerator.generate()
                it[UserIdKey] = newUserID
            }
        }
        
        // Flipping initialized under the same lock that setUserID takes means an early call lands
        // in pendingUserID before this block runs, or writes directly after it; a pending ID
        // replaces the generated one.
        userIDMutex.withLock {
            pendingUserID?.let {
                if (it.isNotEmpty()) {
                    dataStore.edit { prefs -> prefs[UserIdKey] = it }
                }
            }
            pendingUserID = null
            initialized = true
        }
    }

    fun getUserID(): Flow<String> {
        // Stored empty or missing IDs are filtered out, so collectors see nothing until an ID has
        // been written.
        return dataStore.data.map {
            it[UserIdKey] ?: ""
        }.filter { it.isNotEmpty() }
    }

    suspend fun isUserIDMigrated(): Boolean {
        // A missing flag maps to null, which reads as false.
        return dataStore.data.map {
            it[UserIdMigratedKey]
        }.firstOrNull() ?: false
    }

    suspend fun setUserID(userID: String) {
        userIDMutex.withLock {
            if (initialized) {
                dataStore.edit {
                    it[UserIdKey] = userID
                }
            } else {
                pendingUserID = userID
            }
        }
    }

    /**
     * The stored user properties; nothing stored yet reads as properties null.
     */
    fun getUserProperties(): Flow<UserProperties> {
        return dataStore.data.map {
            val json = it[UserPropertiesKey]
            if (json.isNullOrEmpty()) {
                UserProperties(null)
            } else {
                GsonBuilder().serializeNulls().create().fromJson(json, UserProperties::class.java)
            }
        }
    }

    suspend fun setUserProperties(userProperties: Map<String, Any?>) { propertiesMutex.withLock {
        val currentJson: String? = dataStore.data.map {
            it[UserPropertiesKey]
        }.firstOrNull()

        val current: UserProperties = if (!currentJson.isNullOrEmpty()) {
            val gson = GsonBuilder().serializeNulls().create()
            gson.fromJson(currentJson, UserProperties::class.java)
        } else {
            UserProperties(null)
        }

        // Example: stored {"a":1} merged with {"a":2,"b":null} becomes {"a":2,"b":null}; new keys
        // win, and serializeNulls keeps "b" in the JSON.
        val currentUserPropertyPairs = current.properties?.toMutableMap() ?: mutableMapOf()

        dataStore.edit {
            currentUserPropertyPairs.putAll(userProperties)
            val newPropertiesMap = UserProperties(currentUserPropertyPairs)
            val gson = GsonBuilder().serializeNulls().create()
            val json = gson.toJson(newPropertiesMap)
            it[UserPropertiesKey] = json
        }
    } }
}
