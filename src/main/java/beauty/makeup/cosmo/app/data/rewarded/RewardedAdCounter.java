package beauty.makeup.cosmo.app.data.rewarded;

import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Only countKey is kept. The reference at index 0 still names a dataStore property and
 * getDataStore.
 */
public final class RewardedAdCounter {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Integer> countKey;

    static {
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(RewardedAdCounter.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        // The data store delegate is created, but not kept.
        androidx.datastore.preferences.a_2.a("rewarded-ad", null, 14);
        // Uses the same count name as the other counters, but each class passes its own store
        // name.
        countKey = androidx.datastore.preferences.core.c_2.b("count");
    }
}
