package com.elvalia.eraserlib.dialog.tutorial

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class EraserTutorialDataSource(context: Context) {

    private val Context.dataStore: DataStore<Preferences> by TutorialPreferences.dataStore

    /**
     * The context is read once here and not kept.
     */
    val dataStore: DataStore<Preferences> = context.dataStore
}
