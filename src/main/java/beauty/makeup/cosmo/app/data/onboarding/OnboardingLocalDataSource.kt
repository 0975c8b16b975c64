/*
 * Exposes two persisted onboarding flags, completed and displayed, as boolean state flows read
 * from the preferences store, and lets callers mark either one true. Each flow maps its preference
 * key to a boolean and is shared in the application scope. The setters write to the same store, so
 * their changes reach these flows through its data stream.
 */
package beauty.makeup.cosmo.app.data.onboarding

import android.content.Context
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

private fun Context.getDataStore() = OnboardingPreferences.getDataStore(this)

@Singleton
class OnboardingLocalDataSource @Inject constructor(
    private val context: Context,
    applicationScope: CoroutineScope
) {
    // Collection starts eagerly, so the value is false until the first read arrives, and stays
    // false while the key is absent.
    val completed = context.getDataStore().data
        .map { preferences ->
            preferences[OnboardingPreferences.isCompletedKey] ?: false
        }
        .stateIn(
            scope = applicationScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

    val displayed = context.getDataStore().data
        .map { preferences ->
            preferences[OnboardingPreferences.isDisplayedKey] ?: false
        }
        .stateIn(
            scope = applicationScope,
            started = SharingStarted.Eagerly,
            initialValue = false,
        )

    // Writes only true. The edit suspends until the store has applied the change.
    suspend fun setCompleted() {
        context.getDataStore().edit { preferences ->
            preferences[OnboardingPreferences.isCompletedKey] = true
        }
    }

    suspend fun setDisplayed() {
        context.getDataStore().edit { preferences ->
            preferences[OnboardingPreferences.isDisplayedKey] = true
        }
    }
}
