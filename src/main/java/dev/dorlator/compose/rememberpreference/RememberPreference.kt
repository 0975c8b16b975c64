/*
 * Exposes a DataStore-backed Boolean preference as Compose MutableState. The remembered state
 * passes through three entries: NotLoaded until DataStore emits, Missing when the key is absent,
 * and Value otherwise. Collecting the DataStore flow pushes each emission into that state. The
 * returned MutableState maps each entry to defaultValue, nullGivenValue or the stored value.
 * Writes update the state at once, persist in a coroutine, and restore the previous entry if the
 * write throws.
 */
package dev.dorlator.compose.rememberpreference

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * A single top-level delegate keeps one DataStore for the "RememberPreference" file per process,
 * since DataStore allows only one active instance per file.
 */
private val dataStoreDelegate =
    preferencesDataStore(name = "RememberPreference")
internal val Context.dataStore: DataStore<Preferences> by dataStoreDelegate

/**
 * Remembers a Boolean preference stored in DataStore under [keyName].
 *
 * @param defaultValue returned until the stored value has been loaded
 * @param nullGivenValue returned when no value is stored
 */
@Composable
public fun rememberBooleanPreference(
    keyName: String,
    defaultValue: Boolean? = null,
    nullGivenValue: Boolean? = null,
): MutableState<Boolean?> = rememberPreference(
    keyName = keyName,
    default = defaultValue,
    keyFactory = ::booleanPreferencesKey,
    nullGivenValue = nullGivenValue,
)

@Composable
private inline fun <reified T : Any> rememberPreference(
    keyName: String,
    default: T?,
    nullGivenValue: T?,
    keyFactory: (String) -> Preferences.Key<T>,
): MutableState<T?> {
    // Survives recomposition and starts as NotLoaded, so the first frame shows defaultValue.
    val state = remember {
        mutableStateOf<PreferenceEntry<T>>(PreferenceEntry.NotLoaded)
    }
    val scopeCoroutine = rememberCoroutineScope()
    val preferenceKey = keyFactory(keyName)
    val context = LocalContext.current
    // Reading state.value during composition subscribes this composable to it, so each emission or
    // write triggers recomposition, and the getter reads this snapshot.
    val stateValue = state.value

    // The value returned by collectAsState is unused; collection lasts only while this is
    // composed, and onEach copies each entry into state.
    context.dataStore.data.map { preferences ->
        preferences[preferenceKey]?.let { PreferenceEntry.Value(it) } ?: PreferenceEntry.Missing
    }.onEach {
        state.value = it
    }.collectAsState(initial = PreferenceEntry.NotLoaded)

    return object : MutableState<T?> {
        // Example: with defaultValue false and nullGivenValue true, the getter returns false
        // before loading, true when no key is stored, and the stored Boolean otherwise.
        override var value: T?
            get() = when (stateValue) {
                is PreferenceEntry.NotLoaded -> default
                is PreferenceEntry.Missing -> nullGivenValue
                is PreferenceEntry.Value -> (stateValue as PreferenceEntry.Value<T>).value
            }
            set(newValue) {
                val oldValue = state.value
                // The optimistic update shows the new value before the write finishes; null
                // becomes Missing.
                state.value = when (newValue) {
                    null -> PreferenceEntry.Missing
                    else -> PreferenceEntry.Value(newValue)
                }
                // The write runs in the composition's coroutine scope, so it is cancelled if the
                // composable leaves composition.
                scopeCoroutine.launch {
                    try {
                        context.dataStore.edit { preferences ->
                            when (newValue) {
                                // Assigning null removes the key, so later reads yield
                                // nullGivenValue.
                                null -> preferences.remove(preferenceKey)
                                else -> preferences.set(preferenceKey, newValue)
                            }
                        }
                    } catch (e: Exception) {
                        // A failed edit restores the entry that was present before this
                        // assignment.
                        state.value = oldValue
                    }
                }
            }

        override fun component1(): T? = value
        // Lets callers destructure the state into a value and a setter that goes through the same
        // persisting setter.
        override fun component2(): (T?) -> Unit = { value = it }
    }
}
