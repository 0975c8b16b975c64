package beauty.makeup.cosmo.app.sdk;

import android.content.Context;

import androidx.datastore.core.e_2;
import androidx.datastore.preferences.b_2;
import androidx.datastore.preferences.core.c_2;

import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class PreferencesStore {
    /**
     * Index 0 must stay the dataStore property, because getDataStore reads delegatedProperties[0]
     * and hands it to the delegate.
     */
    @SuppressWarnings("unchecked")
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{PropertyReferences.create(
            PreferencesStore.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    @NotNull
    public static final b_2 dataStoreDelegate = androidx.datastore.preferences.a_2.a("firebase", null, 14);
    /**
     * Keys match stored entries by these names. Renaming one leaves any value saved under the old
     * name unread.
     */
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> beautyFiltersKey = c_2.c("beautyFilters");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> hairFiltersKey = c_2.c("hairFilters");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> hairColorFiltersKey = c_2.c("hairColorFilters");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> cartoonFiltersKey = c_2.c("cartoonFilters");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> menuItemsKey = c_2.c("menuItems");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> bodyEditMenuItemsKey = c_2.c("bodyEditMenuItems");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> looksMenuItemsKey = c_2.c("looksMenuItems");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> makeupMenuItemsKey = c_2.c("makeupMenuItems");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> sculptMenuItemsKey = c_2.c("sculptMenuItems");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> discoverMoreContentKey = c_2.c("discoverMoreContent");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> homeItemsKey = c_2.c("homeItems");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> isRateToRewardEnableKey = c_2.a("isRateToRewardEnable");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> allPathsConfigKey = c_2.c("allPathsConfig");

    /**
     * Each call passes the same property to the same delegate, so callers share one store.
     */
    public static final e_2 getDataStore(Context context) {
        KProperty<Object> property = delegatedProperties[0];
        return (e_2) dataStoreDelegate.getValue(context, property);
    }
}
