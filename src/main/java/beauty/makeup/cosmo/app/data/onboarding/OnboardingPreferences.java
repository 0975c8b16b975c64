package beauty.makeup.cosmo.app.data.onboarding;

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

import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the onboarding store and its two Boolean keys, isCompleted and isDisplayed, all fixed at
 * class load.
 */
public final class OnboardingPreferences {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore;
    @NotNull
    public static final Preferences.Key<Boolean> isCompletedKey;
    @NotNull
    public static final Preferences.Key<Boolean> isDisplayedKey;

    static {
        // The store reads and writes on one thread, as EventBox's user store does (UserStore.kt), so
        // no first read falls between a write's version bump and its file.
        // Index 0 must stay the dataStore reference, because getDataStore passes it to the
        // delegate.
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(OnboardingPreferences.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        dataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("onboarding", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().limitedParallelism(1).plus(SupervisorKt.SupervisorJob(null))));
        isCompletedKey = PreferencesKeys.booleanKey("isCompleted");
        isDisplayedKey = PreferencesKeys.booleanKey("isDisplayed");
    }

    /**
     * Each call asks the delegate again, using the given context.
     */
    public static final DataStore<Preferences> getDataStore(Context context) {
        KProperty<Object> property = $$delegatedProperties[0];
        return (DataStore<Preferences>) dataStore.getValue(context, property);
    }
}
