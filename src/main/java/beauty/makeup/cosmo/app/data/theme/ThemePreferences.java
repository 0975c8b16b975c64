/*
 * Declares the "theme" Preferences DataStore delegate and a boolean isDark key; the delegate
 * creates the store on first use and returns that same store afterwards.
 */
package beauty.makeup.cosmo.app.data.theme;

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


import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class ThemePreferences {
    /**
     * Index 0 holds the dataStore reference that a caller gives the delegate's getValue as its
     * property.
     */
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore;
    @NotNull
    public static final Preferences.Key<Boolean> isDarkKey;

    static {
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(ThemePreferences.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        // Null corruption handler, no migrations, and an IO scope whose SupervisorJob keeps one
        // failed child from cancelling the rest.
        dataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("theme", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        // An unset isDark reads back as null, not false, so callers decide the default theme.
        isDarkKey = PreferencesKeys.booleanKey("isDark");
    }
}
