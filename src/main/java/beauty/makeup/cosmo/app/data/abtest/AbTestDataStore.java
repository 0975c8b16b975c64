/*
 * Declares the "ab-test" Preferences DataStore and two int keys read from it. The static block
 * fills the property-reference array before getDataStore can run. getDataStore hands element 0 and
 * the Context to the delegate, which creates the store on first use and returns that same store
 * afterwards.
 */
package beauty.makeup.cosmo.app.data.abtest;

import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.collections.CollectionsKt;
import kotlin.properties.ReadOnlyProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import android.content.Context;

import androidx.datastore.core.DataStore;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class AbTestDataStore {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore;
    @NotNull
    public static final Preferences.Key<Integer> featureTestAiSaveKey;
    @NotNull
    public static final Preferences.Key<Integer> onboardingTestGroupKey;

    static {
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(AbTestDataStore.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        // Null corruption handler and no migrations; the store's work runs on Dispatchers.IO under
        // a SupervisorJob, so one failed child doesn't cancel the scope.
        dataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("ab-test", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        // Both keys hold ints; a key never written reads back as null from Preferences, so callers
        // choose the default group.
        featureTestAiSaveKey = PreferencesKeys.intKey("featureTestAiSave");
        onboardingTestGroupKey = PreferencesKeys.intKey("onboardingTestGroup");
    }

    public static final DataStore<Preferences> getDataStore(Context context) {
        KProperty<Object> property = $$delegatedProperties[0];
        return (DataStore<Preferences>) dataStore.getValue(context, property);
    }
}
