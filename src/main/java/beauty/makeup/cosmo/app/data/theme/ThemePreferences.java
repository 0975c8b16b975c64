package beauty.makeup.cosmo.app.data.theme;

import androidx.datastore.preferences.b_2;
import androidx.datastore.preferences.core.c_2;

import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the theme store with one Boolean key, isDark, fixed at class load.
 */
public final class ThemePreferences {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final b_2 dataStore;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> isDarkKey;

    static {
        // Index 0 must keep naming the dataStore property and the getDataStore signature.
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(ThemePreferences.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        dataStore = androidx.datastore.preferences.a_2.a("theme", null, 14);
        isDarkKey = c_2.a("isDark");
    }
}
