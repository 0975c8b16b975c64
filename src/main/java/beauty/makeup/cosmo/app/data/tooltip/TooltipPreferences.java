/*
 * Declares the "tooltip-data" Preferences DataStore delegate and nine boolean keys with body_,
 * makeup_ and cam_ prefixes, all in one store. The static block fills the property-reference
 * array, then the delegate, then the keys. The delegate builds the store on first use and returns
 * that same store afterwards.
 */
package beauty.makeup.cosmo.app.data.tooltip;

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


import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class TooltipPreferences {
    /**
     * Element 0 is the dataStore reference; the delegate's getValue takes it as the property
     * argument.
     */
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore;
    @NotNull
    public static final Preferences.Key<Boolean> bodyBloatKey;
    @NotNull
    public static final Preferences.Key<Boolean> bodyRestoreKey;
    @NotNull
    public static final Preferences.Key<Boolean> bodyWaistKey;
    @NotNull
    public static final Preferences.Key<Boolean> makeupSliderKey;
    @NotNull
    public static final Preferences.Key<Boolean> makeupPatternKey;
    @NotNull
    public static final Preferences.Key<Boolean> makeupColorCountKey;
    @NotNull
    public static final Preferences.Key<Boolean> makeupCamMenuKey;
    @NotNull
    public static final Preferences.Key<Boolean> makeupCamButtonKey;
    @NotNull
    public static final Preferences.Key<Boolean> camShareMenuKey;

    static {
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(TooltipPreferences.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        // Null corruption handler and no migrations; the store's coroutines run on Dispatchers.IO
        // under a SupervisorJob, so one failed child doesn't cancel the scope.
        dataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("tooltip-data", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        // These strings are the names written in the store's file, so renaming one leaves the
        // value saved under the old name unread; a key never written reads back as null, not
        // false.
        bodyBloatKey = PreferencesKeys.booleanKey("body_bloat");
        bodyRestoreKey = PreferencesKeys.booleanKey("body_restore");
        bodyWaistKey = PreferencesKeys.booleanKey("body_waist");
        makeupSliderKey = PreferencesKeys.booleanKey("makeup_slider");
        makeupPatternKey = PreferencesKeys.booleanKey("makeup_pattern");
        makeupColorCountKey = PreferencesKeys.booleanKey("makeup_color_count");
        makeupCamMenuKey = PreferencesKeys.booleanKey("makeup_cam_menu");
        makeupCamButtonKey = PreferencesKeys.booleanKey("makeup_cam_button");
        camShareMenuKey = PreferencesKeys.booleanKey("cam_share_menu");
    }
}
