/*
 * Defines the DataStore delegate for the preferences file named "user" and the typed keys stored
 * in it, two strings and five booleans. Code gets the DataStore for a Context through
 * userDataStore, then reads or edits Preferences with these keys. A key that was never written
 * reads as null, so each caller picks its own default.
 */
package beauty.makeup.cosmo.app.data.user;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.collections.CollectionsKt;
import kotlin.properties.ReadOnlyProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

public final class UserPreferences {

    // Property metadata for the delegated "dataStore" extension property.
    public static final KProperty<Object>[] delegatedProperties = new KProperty[]{PropertyReferences.create(
            UserPreferences.class, "dataStore",
            "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> userDataStore =
            PreferenceDataStoreDelegateKt.preferencesDataStore("user", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    @NotNull
    public static final Preferences.Key<String> userLocationIdKey =
            PreferencesKeys.stringKey("user_location_id");
    /**
     * Boolean flags read as null, not false, before their first write, so a missing value and
     * false are different states.
     */
    @NotNull
    public static final Preferences.Key<Boolean> rateDialogDisplayedKey =
            PreferencesKeys.booleanKey("rate_dialog_displayed");
    @NotNull
    public static final Preferences.Key<Boolean> cloudProcessAgreedKey =
            PreferencesKeys.booleanKey("cloud_process_agreed");
    @NotNull
    public static final Preferences.Key<Boolean> rewardedFilterUsedKey =
            PreferencesKeys.booleanKey("rewarded_filter_used");
    @NotNull
    public static final Preferences.Key<Boolean> consentGivenForAnomaliesKey =
            PreferencesKeys.booleanKey("is_consent_given_for_anomalies");
    @NotNull
    public static final Preferences.Key<String> prioritizedInterestKey =
            PreferencesKeys.stringKey("prioritized_interest");
    @NotNull
    public static final Preferences.Key<Boolean> allHairFiltersFreeKey =
            PreferencesKeys.booleanKey("all_hair_filters_free");

}
