/*
 * Maps each preferences snapshot from upstream to the Got it flag, emitting false when the key is
 * absent; equal consecutive values are not filtered.
 */
package com.elvalia.eraserlib.dialog.tutorial

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GotItClickedFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { preferences ->
            collector.emit(preferences[TutorialPreferences.gotItClickedKey] ?: false)
        }
    }
}
