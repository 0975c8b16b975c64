package beauty.makeup.cosmo.app.data.abtest;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.c_2;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the A/B test store and its two Integer-typed keys. All three are fixed once at class load.
 */
public final class AbTestDataStore {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final androidx.datastore.preferences.b_2 dataStore;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Integer> featureTestAiSaveKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Integer> onboardingTestGroupKey;

    static {
        // Index 0 must stay the dataStore reference, because getDataStore passes it along with the
        // context.
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(AbTestDataStore.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        dataStore = androidx.datastore.preferences.a_2.a("ab-test", null, 14);
        featureTestAiSaveKey = c_2.b("featureTestAiSave");
        onboardingTestGroupKey = c_2.b("onboardingTestGroup");
    }

    /**
     * Each call hands the context and the index 0 reference to the delegate and casts the result.
     */
    public static final DataStore getDataStore(Context context) {
        KProperty<Object> property = $$delegatedProperties[0];
        return (DataStore) dataStore.getValue(context, property);
    }
}
