/*
 * Declares a Preferences DataStore delegate for counting paywall views and the Integer key stored
 * in it. Callers get the store from a Context through the delegate and read or update countKey
 * inside it.
 */
package beauty.makeup.cosmo.app.data.paywall;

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

/**
 * Holds the paywall view count store and one Integer key, count. No getDataStore accessor is
 * declared here.
 */
public final class PaywallViewCounterStore {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore;
    @NotNull
    public static final Preferences.Key<Integer> countKey;

    static {
        // The reference still names getDataStore, so keep it matching the dataStore field.
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(PaywallViewCounterStore.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        // The name paywall-view-counter fixes the preferences file, so renaming it starts from an
        // empty store. The corruption handler is null, the migrations lambda returns no
        // migrations, and the scope runs on IO under a SupervisorJob.
        dataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("paywall-view-counter", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        // Reads as null until a count is first written.
        countKey = PreferencesKeys.intKey("count");
    }
}
