/*
 * Exposes per-user flags and strings kept in a Preferences DataStore as Flows mapped from its data
 * stream, and writes them through suspend setters. Each setter runs one dataStore.edit and passes
 * the MutablePreferences to a package-level helper that writes a single key. Each Flow re-maps the
 * whole preferences snapshot, so it can emit again when any key changes, not just its own.
 */
package beauty.makeup.cosmo.app.data.user

import android.content.Context
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Context extension delegated to UserPreferences.userDataStore; the class reaches the store only
 * through this property.
 */
private val Context.userDataStore by UserPreferences.userDataStore

@Singleton
class UserLocalDataSource @Inject constructor(context: Context) {

    private val dataStore = context.userDataStore

    /**
     * Emits null until setUserLocationIdentifier has stored a value.
     */
    val userLocationId: Flow<String?> =
        dataStore.data.map { preferences ->
            preferences[UserPreferences.userLocationIdKey]
        }

    /**
     * An absent key reads as false, as in the other Boolean flows, so a fresh store emits false.
     */
    val rateDialogDisplayed: Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[UserPreferences.rateDialogDisplayedKey] ?: false
        }

    val cloudProcessDialogAgreed: Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[UserPreferences.cloudProcessAgreedKey] ?: false
        }

    val rewardedFilterUsed: Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[UserPreferences.rewardedFilterUsedKey] ?: false
        }

    val consentGivenForAnomalies: Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[UserPreferences.consentGivenForAnomaliesKey] ?: false
        }

    val prioritizedUserInterest: Flow<String?> =
        dataStore.data.map { preferences ->
            preferences[UserPreferences.prioritizedInterestKey]
        }

    val hairFiltersAllFree: Flow<Boolean> =
        dataStore.data.map { preferences ->
            preferences[UserPreferences.allHairFiltersFreeKey] ?: false
        }

    suspend fun setRewardedFilterUsed() {
        // The call with an argument resolves to the package-level helper, not this no-argument
        // member, so there is no recursion; edit applies it atomically.
        dataStore.edit { setRewardedFilterUsed(it) }
    }

    suspend fun setRateDialogDisplayedDisplayed() {
        dataStore.edit { setRateDialogDisplayedDisplayed(it) }
    }

    suspend fun setConsentGivenForAnomalies() {
        dataStore.edit { setConsentGivenForAnomalies(it) }
    }

    suspend fun setCloudProcessDialogAgreed() {
        dataStore.edit { setCloudProcessDialogAgreed(it) }
    }

    /**
     * Unlike the other flags, this one can be cleared again by passing false.
     */
    suspend fun setHairFiltersAllFree(value: Boolean) {
        dataStore.edit { setHairFiltersAllFree(it, value) }
    }

    suspend fun setPrioritizedUserInterest(value: String) {
        dataStore.edit { setPrioritizedUserInterest(it, value) }
    }

    suspend fun setUserLocationIdentifier(value: String) {
        dataStore.edit { setUserLocationIdentifier(it, value) }
    }
}
