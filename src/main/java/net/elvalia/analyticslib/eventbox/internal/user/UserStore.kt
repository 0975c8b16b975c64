package net.elvalia.analyticslib.eventbox.internal.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** EventBox's user store: the user id, whether it was migrated, and the user properties as JSON. */
internal val Context.userData: DataStore<Preferences> by preferencesDataStore(name = "eventbox_user")

internal val UserIdKey = stringPreferencesKey("user_id")

internal val UserIdMigratedKey = booleanPreferencesKey("user_id_migrated")

internal val UserPropertiesKey = stringPreferencesKey("user_properties")
