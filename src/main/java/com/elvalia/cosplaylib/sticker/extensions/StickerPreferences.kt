/*
 * Keeps one sticker string in a Preferences DataStore, where writeSticker sets the key that
 * readSticker watches, so the Flow emits each new value.
 */
package com.elvalia.cosplaylib.sticker.extensions

import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.stickerDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "sticker_pref_11"
)

fun Context.readSticker(): Flow<String> {
    return stickerDataStore.data
        .map {
            // Emits an empty string while the key has never been written.
            it[stringPreferencesKey("sticker_pref_11")] ?: ""
        }
}

suspend fun Activity.writeSticker(value: String) {
    // Suspends until the edit is written to disk.
    stickerDataStore.edit {
        it[stringPreferencesKey("sticker_pref_11")] = value
    }
}
