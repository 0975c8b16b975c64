package beauty.makeup.cosmo.app.data.onboarding;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.b_2;
import androidx.datastore.preferences.core.c_2;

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
    public static final b_2 dataStore;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> isCompletedKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> isDisplayedKey;

    static {
        // Index 0 must stay the dataStore reference, because getDataStore passes it to the
        // delegate.
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(OnboardingPreferences.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        dataStore = androidx.datastore.preferences.a_2.a("onboarding", null, 14);
        isCompletedKey = c_2.a("isCompleted");
        isDisplayedKey = c_2.a("isDisplayed");
    }

    /**
     * Each call asks the delegate again, using the given context.
     */
    public static final DataStore getDataStore(Context context) {
        KProperty<Object> property = $$delegatedProperties[0];
        return (DataStore) dataStore.getValue(context, property);
    }
}
