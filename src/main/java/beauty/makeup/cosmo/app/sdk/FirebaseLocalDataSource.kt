/*
 * Stores remote config strings and one boolean flag in the preferences DataStore returned by
 * PreferencesStore.getDataStore(context), and reads them back. Each read is a Flow that maps the
 * store's data to a single key. Each setter writes one key inside an edit transaction. Because
 * DataStore data emits a whole snapshot after every update, each flow can emit again when an
 * unrelated key changes, repeating an unchanged value. The string values are kept as raw text and
 * never parsed here.
 */
package beauty.makeup.cosmo.app.sdk

import android.content.Context
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * The flows are created once, at construction, but they are cold: the store is read only while a
 * collector is active.
 */
@Singleton
class FirebaseLocalDataSource @Inject constructor(
    private val context: Context
) {

    /**
     * An absent key maps to false, so a flag that was never stored reads the same as one that
     * setRateToReward set to false.
     */
    val rateToRewardFlow: Flow<Boolean> =
        PreferencesStore.getDataStore(context).data.map { preferences ->
            preferences[PreferencesStore.isRateToRewardEnableKey] ?: false
        }

    /**
     * The nullable flows emit null until their setter has run once. After that they emit the
     * stored text exactly as it was written.
     */
    val allPathsConfigFlow: Flow<String?> =
        PreferencesStore.getDataStore(context).data.map { preferences ->
            preferences[PreferencesStore.allPathsConfigKey]
        }

    /**
     * This key is not part of the combined JSON from observeRemoteConfigJson. Only the makeup,
     * looks and sculpt keys are.
     */
    val menuItemsFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.menuItemsKey]
    }

    val makeupMenuItemsFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.makeupMenuItemsKey]
    }

    val looksMenuItemsFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.looksMenuItemsKey]
    }

    val sculptMenuItemsFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.sculptMenuItemsKey]
    }

    val bodyEditMenuItemsFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.bodyEditMenuItemsKey]
    }

    val hairFiltersFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.hairFiltersKey]
    }

    val hairColorFiltersFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.hairColorFiltersKey]
    }

    /**
     * This flow reads cartoonFiltersKey, which setCartoonFilters writes.
     */
    val cartoonFilterFlow: Flow<String?> =
        PreferencesStore.getDataStore(context).data.map { preferences ->
            preferences[PreferencesStore.cartoonFiltersKey]
        }

    /**
     * This flow reads beautyFiltersKey, which setAiFilters writes, not a setter with a matching
     * name.
     */
    val beautyFiltersFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.beautyFiltersKey]
    }

    val homeItemsFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.homeItemsKey]
    }

    val discoverContentFlow: Flow<String?> = PreferencesStore.getDataStore(context).data.map { preferences ->
        preferences[PreferencesStore.discoverMoreContentKey]
    }

    /**
     * The stored makeup, looks and sculpt menus as one JSON object keyed by their remote config
     * keys, or null while any of them has not been stored yet.
     */
    fun observeRemoteConfigJson(): Flow<String?> =
        combine(makeupMenuItemsFlow, looksMenuItemsFlow, sculptMenuItemsFlow) { makeup, looks, sculpt ->
            if (makeup.isNullOrBlank() || looks.isNullOrBlank() || sculpt.isNullOrBlank()) null
            else "{\"makeup\":$makeup,\"looks\":$looks,\"sculpt\":$sculpt}"
        }

    /**
     * edit suspends until the change is saved, and then collectors of the matching flow receive
     * the new value. Each call replaces the whole string stored for its key.
     */
    suspend fun setMenuItems(menuItems: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.menuItemsKey] = menuItems
        }
    }

    /**
     * The combined JSON inserts this value verbatim. For example, "[1]", "[2]" and "[3]" in the
     * makeup, looks and sculpt keys give {"makeup":[1],"looks":[2],"sculpt":[3]}. The stored text
     * must already be valid JSON for the result to parse.
     */
    suspend fun setMakeupMenuItems(makeupMenuItems: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.makeupMenuItemsKey] = makeupMenuItems
        }
    }

    suspend fun setLooksMenuItems(looksMenuItems: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.looksMenuItemsKey] = looksMenuItems
        }
    }

    /**
     * An empty or whitespace-only string is stored as written. However, observeRemoteConfigJson
     * treats it as missing and emits null.
     */
    suspend fun setSculptMenuItems(sculptMenuItems: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.sculptMenuItemsKey] = sculptMenuItems
        }
    }

    suspend fun setHomeItems(homeItems: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.homeItemsKey] = homeItems
        }
    }

    suspend fun setBodyEditMenuItems(menuItems: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.bodyEditMenuItemsKey] = menuItems
        }
    }

    suspend fun setHairFilters(aiFilters: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.hairFiltersKey] = aiFilters
        }
    }

    suspend fun setHairColorFilters(aiFilters: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.hairColorFiltersKey] = aiFilters
        }
    }

    suspend fun setCartoonFilters(aiFilters: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.cartoonFiltersKey] = aiFilters
        }
    }

    /**
     * This setter writes beautyFiltersKey, so its value appears in beautyFiltersFlow.
     */
    suspend fun setAiFilters(aiFilters: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.beautyFiltersKey] = aiFilters
        }
    }

    /**
     * Storing false writes an explicit entry, but rateToRewardFlow cannot tell that entry apart
     * from an absent key.
     */
    suspend fun setRateToReward(enabled: Boolean) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.isRateToRewardEnableKey] = enabled
        }
    }

    /**
     * The content is stored as an opaque string, and allPathsConfigFlow returns it unchanged.
     */
    suspend fun setAllPathsConfig(content: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.allPathsConfigKey] = content
        }
    }

    /**
     * The value is saved under discoverMoreContentKey, which discoverContentFlow reads.
     */
    suspend fun setDiscoverMoreContent(content: String) {
        PreferencesStore.getDataStore(context).edit { preferences ->
            preferences[PreferencesStore.discoverMoreContentKey] = content
        }
    }
}
