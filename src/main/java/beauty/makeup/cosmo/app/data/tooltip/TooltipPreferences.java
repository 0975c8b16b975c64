package beauty.makeup.cosmo.app.data.tooltip;

import androidx.datastore.preferences.core.c_2;

import beauty.makeup.cosmo.app.data.abtest.PropertyReferences;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Nine Boolean keys share the one tooltip-data store. Every field is fixed once at class load.
 */
public final class TooltipPreferences {
    public static final KProperty<Object>[] $$delegatedProperties;
    @NotNull
    public static final androidx.datastore.preferences.b_2 dataStore;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> bodyBloatKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> bodyRestoreKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> bodyWaistKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> makeupSliderKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> makeupPatternKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> makeupColorCountKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> makeupCamMenuKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> makeupCamButtonKey;
    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> camShareMenuKey;

    static {
        // Index 0 must keep naming the dataStore property, even though no accessor in this class
        // reads it.
        $$delegatedProperties = new KProperty[]{PropertyReferences.create(TooltipPreferences.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};
        dataStore = androidx.datastore.preferences.a_2.a("tooltip-data", null, 14);
        // These key strings use snake_case, unlike the camelCase key names in the other classes.
        // Each string here is distinct, so keep any new one distinct too.
        bodyBloatKey = c_2.a("body_bloat");
        bodyRestoreKey = c_2.a("body_restore");
        bodyWaistKey = c_2.a("body_waist");
        makeupSliderKey = c_2.a("makeup_slider");
        makeupPatternKey = c_2.a("makeup_pattern");
        makeupColorCountKey = c_2.a("makeup_color_count");
        makeupCamMenuKey = c_2.a("makeup_cam_menu");
        makeupCamButtonKey = c_2.a("makeup_cam_button");
        camShareMenuKey = c_2.a("cam_share_menu");
    }
}
