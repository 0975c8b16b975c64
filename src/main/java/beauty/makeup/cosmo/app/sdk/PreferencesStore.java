/*
 * Holds one app-wide Preferences DataStore backed by a file named "firebase", plus the keys its
 * entries are stored under. There are twelve string keys and one boolean key. getDataStore reads
 * the store through a delegate, handing it the context and a property reference the way a Kotlin
 * `by` delegate is called. Callers then read or write the keys on that store.
 */
package beauty.makeup.cosmo.app.sdk;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.collections.CollectionsKt;
import kotlin.properties.ReadOnlyProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import android.content.Context;



import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class PreferencesStore {
    /**
     * A single-entry array holding a reference to the "dataStore" property, built by
     * PropertyReferences.create. getDataStore passes element 0 as the property argument of the
     * delegate.
     */
    @SuppressWarnings("unchecked")
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{PropertyReferences.create(
            PreferencesStore.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    /**
     * preferencesDataStore takes the name "firebase", no corruption handler, and a migrations
     * producer that returns an empty list, so nothing is migrated. Its scope runs on the IO
     * dispatcher under a SupervisorJob, so one failed child does not cancel the scope. The
     * delegate caches the store after first access, so every getDataStore call gets the same
     * instance.
     */
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStoreDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("firebase", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    /**
     * Each string key stores plain text whose format is set by whoever writes it. Reading a key
     * that was never written yields null from Preferences.get, so readers must handle absence.
     */
    @NotNull
    public static final Preferences.Key<String> beautyFiltersKey = PreferencesKeys.stringKey("beautyFilters");
    @NotNull
    public static final Preferences.Key<String> hairFiltersKey = PreferencesKeys.stringKey("hairFilters");
    @NotNull
    public static final Preferences.Key<String> hairColorFiltersKey = PreferencesKeys.stringKey("hairColorFilters");
    @NotNull
    public static final Preferences.Key<String> cartoonFiltersKey = PreferencesKeys.stringKey("cartoonFilters");
    @NotNull
    public static final Preferences.Key<String> menuItemsKey = PreferencesKeys.stringKey("menuItems");
    @NotNull
    public static final Preferences.Key<String> bodyEditMenuItemsKey = PreferencesKeys.stringKey("bodyEditMenuItems");
    @NotNull
    public static final Preferences.Key<String> looksMenuItemsKey = PreferencesKeys.stringKey("looksMenuItems");
    @NotNull
    public static final Preferences.Key<String> makeupMenuItemsKey = PreferencesKeys.stringKey("makeupMenuItems");
    @NotNull
    public static final Preferences.Key<String> sculptMenuItemsKey = PreferencesKeys.stringKey("sculptMenuItems");
    @NotNull
    public static final Preferences.Key<String> discoverMoreContentKey = PreferencesKeys.stringKey("discoverMoreContent");
    @NotNull
    public static final Preferences.Key<String> homeItemsKey = PreferencesKeys.stringKey("homeItems");
    /**
     * The only boolean key, so read it with a Boolean type, not a String.
     */
    @NotNull
    public static final Preferences.Key<Boolean> isRateToRewardEnableKey = PreferencesKeys.booleanKey("isRateToRewardEnable");
    @NotNull
    public static final Preferences.Key<String> allPathsConfigKey = PreferencesKeys.stringKey("allPathsConfig");

    /**
     * Returns the cached store on every call after the first. The cast is unchecked, since
     * getValue's result is cast straight to DataStore<Preferences>.
     */
    public static final DataStore<Preferences> getDataStore(Context context) {
        KProperty<Object> property = delegatedProperties[0];
        return (DataStore<Preferences>) dataStoreDelegate.getValue(context, property);
    }
}
