package beauty.makeup.cosmo.app.sdk

import android.content.Context
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Each flow below reads one preference key, and each setter writes that same key.
 */
@Singleton
class FirebaseLocalDataSource @Inject constructor(
    private val context: Context
) {

    /**
     * Falls back to false while the key has never been written, so collectors always receive a
     * Boolean.
     */
    val rateToRewardFlow: Flow<Boolean> =
        PreferencesStore.dataStore(context).data.map { preferences ->
            preferences[PreferencesStore.DATA_KEY_RATE_TO_REWARD_ENABLED] ?: false
        }

    /**
     * Emits null until setAllPathsConfig has run. Callers must treat null as nothing stored yet.
     */
    val allPathsConfigFlow: Flow<String?> =
        PreferencesStore.dataStore(context).data.map { preferences ->
            preferences[PreferencesStore.DATA_KEY_PATHS_CONFIG]
        }

    /**
     * None of these flows drops repeats, so each one re-emits its current value whenever any key
     * in the store is edited, even an unrelated key.
     */
    val menuItemsFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_MENU_ITEMS]
    }

    val makeupMenuItemsFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_MAKEUP_MENU_ITEMS]
    }

    val looksMenuItemsFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_LOOKS_MENU_ITEMS]
    }

    val sculptMenuItemsFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_SCULPT_MENU_ITEMS]
    }

    val bodyEditMenuItemsFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_BODY_EDIT_MENU_ITEMS]
    }

    val hairFiltersFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_HAIR_FILTERS]
    }

    val hairColorFiltersFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_HAIR_COLOR_FILTERS]
    }

    val cartoonFilterFlow: Flow<String?> =
        PreferencesStore.dataStore(context).data.map { preferences ->
            preferences[PreferencesStore.DATA_KEY_CARTOON_FILTERS]
        }

    val beautyFiltersFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_BEAUTY_FILTERS]
    }

    val homeItemsFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_HOME_ITEMS]
    }

    val discoverContentFlow: Flow<String?> = PreferencesStore.dataStore(context).data.map { preferences ->
        preferences[PreferencesStore.DATA_KEY_DISCOVER_MORE_CONTENT]
    }

    /**
     * edit applies the change as one atomic read-modify-write and suspends until it is saved. The
     * setters take only non-null values, so none of them can clear a key back to null.
     */
    suspend fun setMenuItems(menuItems: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_MENU_ITEMS] = menuItems
        }
    }

    suspend fun setMakeupMenuItems(makeupMenuItems: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_MAKEUP_MENU_ITEMS] = makeupMenuItems
        }
    }

    suspend fun setLooksMenuItems(looksMenuItems: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_LOOKS_MENU_ITEMS] = looksMenuItems
        }
    }

    suspend fun setSculptMenuItems(sculptMenuItems: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_SCULPT_MENU_ITEMS] = sculptMenuItems
        }
    }

    suspend fun setHomeItems(homeItems: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_HOME_ITEMS] = homeItems
        }
    }

    suspend fun setBodyEditMenuItems(menuItems: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_BODY_EDIT_MENU_ITEMS] = menuItems
        }
    }

    suspend fun setHairFilters(aiFilters: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_HAIR_FILTERS] = aiFilters
        }
    }

    suspend fun setHairColorFilters(aiFilters: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_HAIR_COLOR_FILTERS] = aiFilters
        }
    }

    suspend fun setCartoonFilters(aiFilters: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_CARTOON_FILTERS] = aiFilters
        }
    }

    /**
     * Writes the beauty-filters key, which is the key beautyFiltersFlow reads.
     */
    suspend fun setAiFilters(aiFilters: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_BEAUTY_FILTERS] = aiFilters
        }
    }

    suspend fun setRateToReward(enabled: Boolean) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_RATE_TO_REWARD_ENABLED] = enabled
        }
    }

    /**
     * The string is stored unchanged. An empty string is kept and then emitted in place of null.
     */
    suspend fun setAllPathsConfig(content: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_PATHS_CONFIG] = content
        }
    }

    suspend fun setDiscoverMoreContent(content: String) {
        PreferencesStore.dataStore(context).edit { preferences ->
            preferences[PreferencesStore.DATA_KEY_DISCOVER_MORE_CONTENT] = content
        }
    }
}
