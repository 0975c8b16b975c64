/*
 * Sets up a Preferences DataStore delegate for the "rewarded-ad" file and an int key for a count;
 * the delegate builds the store on first use and shares it afterwards.
 */
package beauty.makeup.cosmo.app.data.rewarded;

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
 * The "rewarded-ad" store and its count key. The reference at index 0 names the dataStore
 * property and getDataStore.
 */
public final class RewardedAdCounter {
    /**
     * Filled first in the static block; the delegate's getValue takes one of these references as
     * its property argument.
     */
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore;
    @NotNull
    public static final Preferences.Key<Integer> countKey;

    static {
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(RewardedAdCounter.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        // No corruption handler and no migrations; work runs on Dispatchers.IO, and the
        // SupervisorJob keeps one failed child from cancelling the scope.
        dataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("rewarded-ad", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        // A count never written reads back as null, not 0, so readers pick the starting value.
        countKey = PreferencesKeys.intKey("count");
    }
}
