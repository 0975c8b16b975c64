/*
 * Gives every Context one shared preferences DataStore file named eventbox_session, plus the two
 * keys kept in it. The delegate keeps a single store instance per process for that name.
 */
package net.elvalia.analyticslib.eventbox.internal.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** Where EventBox counts the app's sessions. */
internal val Context.sessionDataStore: DataStore<Preferences> by preferencesDataStore(name = "eventbox_session")

internal val sessionCount = longPreferencesKey("session_count")

/**
 * An unset boolean key reads back as null, not false.
 */
internal val sessionMigrated = booleanPreferencesKey("session_migrated")
