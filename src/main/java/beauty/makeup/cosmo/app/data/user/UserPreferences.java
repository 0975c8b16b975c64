package beauty.makeup.cosmo.app.data.user;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import beauty.makeup.cosmo.app.data.abtest.AbTestPropertyFactory;

/**
 * Static store and keys for the "user" preferences, a store kept apart from "user_country".
 * Readers and writers should share these keys rather than building new ones with the same names.
 */
public final class UserPreferences {

    // Property metadata for the delegated "dataStore" extension property.
    public static final KProperty<Object>[] delegatedProperties = {AbTestPropertyFactory.propertyReference(
            UserPreferences.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    @NotNull
    public static final androidx.datastore.preferences.b_2 userDataStore =
            androidx.datastore.preferences.a_2.a("user", null, 14);
    /**
     * Each key carries the stored name; renaming one leaves values saved under the old name
     * unread.
     */
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> userLocationIdKey =
            androidx.datastore.preferences.core.c_2.c("user_location_id");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> rateDialogDisplayedKey =
            androidx.datastore.preferences.core.c_2.a("rate_dialog_displayed");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> cloudProcessAgreedKey =
            androidx.datastore.preferences.core.c_2.a("cloud_process_agreed");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> rewardedFilterUsedKey =
            androidx.datastore.preferences.core.c_2.a("rewarded_filter_used");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> consentGivenForAnomaliesKey =
            androidx.datastore.preferences.core.c_2.a("is_consent_given_for_anomalies");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<String> prioritizedInterestKey =
            androidx.datastore.preferences.core.c_2.c("prioritized_interest");
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> allHairFiltersFreeKey =
            androidx.datastore.preferences.core.c_2.a("all_hair_filters_free");

}
