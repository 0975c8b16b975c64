/*
 * Holds the DataStore delegate and the single string key used to persist a country value in its
 * own preferences file, named "user_country". Callers get the DataStore for a Context through the
 * delegate and read or edit its Preferences with countryKey.
 */
package beauty.makeup.cosmo.app.data.user;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.collections.CollectionsKt;
import kotlin.properties.ReadOnlyProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

public final class CountryPreferences {

    // Property metadata for the delegated "dataStore" extension property.
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{PropertyReferences.create(
            CountryPreferences.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    /**
     * Uses no corruption handler and an empty migration list, and runs in an IO scope whose
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> countryDataStore =
            PreferenceDataStoreDelegateKt.preferencesDataStore("user_country", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    /**
     * Reads as null until a country string has been written under it.
     */
    @NotNull
    public static final Preferences.Key<String> countryKey =
            PreferencesKeys.stringKey("country");

}
