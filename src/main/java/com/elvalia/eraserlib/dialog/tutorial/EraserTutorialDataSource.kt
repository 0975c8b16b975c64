package com.elvalia.eraserlib.dialog.tutorial

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

class EraserTutorialDataSource(context: Context) {

    private val Context.dataStore: DataStore<Preferences> by TutorialPreferences.dataStore

    /**
     * The context is read once here and not kept.
     */
    val dataStore: DataStore<Preferences> = context.dataStore

    /**
     * Emits whether "Got it" was clicked, once per stored preferences snapshot.
     */
    fun isGotItClicked(): Flow<Boolean> = GotItClickedFlow(dataStore.data)
}
