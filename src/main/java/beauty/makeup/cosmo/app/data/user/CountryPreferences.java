package beauty.makeup.cosmo.app.data.user;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import beauty.makeup.cosmo.app.data.abtest.AbTestPropertyFactory;

/**
 * Static holders for the "user_country" store and its single String key.
 */
public final class CountryPreferences {

    // Property metadata for the delegated "dataStore" extension property.
    public static final KProperty<Object>[] delegatedProperties = {AbTestPropertyFactory.propertyReference(
            CountryPreferences.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    @NotNull
    public static final androidx.datastore.preferences.b_2 countryDataStore =
            androidx.datastore.preferences.a_2.a("user_country", null, 14);
    /**
     * Saved values are found by this name; renaming it leaves values saved under the old name
     * unread.
     */
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> countryKey =
            androidx.datastore.preferences.core.c_2.c("country");

}
