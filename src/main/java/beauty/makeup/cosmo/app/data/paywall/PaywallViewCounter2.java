package beauty.makeup.cosmo.app.data.paywall;

import androidx.datastore.preferences.core.c_2;

import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the paywall view count store and one Integer key, count. No getDataStore accessor is
 * declared here.
 */
public final class PaywallViewCounter2 {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final androidx.datastore.preferences.b_2 dataStore;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Integer> countKey;

    static {
        // The reference still names getDataStore, so keep it matching the dataStore field.
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(PaywallViewCounter2.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        dataStore = androidx.datastore.preferences.a_2.a("paywall-view-counter", null, 14);
        countKey = c_2.b("count");
    }
}
