/*
 * Holds the tutorial dialog's state, which starts as Outro. On a Got it click it writes true to
 * the tutorial flag in the data store and then sets the state to Intro.
 */
package com.elvalia.eraserlib.dialog.tutorial

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EraserTutorialDialogViewModel(
    eraserTutorialDataSource: EraserTutorialDataSource
) : ViewModel() {

    private val dataSource = eraserTutorialDataSource

    private val state = MutableLiveData<TutorialState>(TutorialState.Outro.INSTANCE)

    val uiState: LiveData<TutorialState> = state

    fun onGotItClicked() {
        viewModelScope.launch {
            dataSource.dataStore.edit { preferences ->
                preferences[TutorialPreferences.gotItClickedKey] = true
            }
            // Set only after edit returns, so the dialog closes once the write is stored.
            state.value = TutorialState.Intro.INSTANCE
        }
    }
}
