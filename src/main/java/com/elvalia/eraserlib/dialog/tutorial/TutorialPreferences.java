package com.elvalia.eraserlib.dialog.tutorial;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class TutorialPreferences {

    @NotNull
    public static final androidx.datastore.preferences.b_2 dataStore;

    @NotNull
    public static final androidx.datastore.preferences.core.b_2.a_2<Boolean> gotItClickedKey;
    public static final KProperty<Object>[] $$delegatedProperties = {beauty.makeup.cosmo.app.data.abtest.AbTestPropertyFactory.createProperty(TutorialPreferences.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1)};

    static {
        // The store name and the key name identify persisted data, so renaming either stops
        // reading what earlier runs saved.
        dataStore = androidx.datastore.preferences.a_2.a("eraserlib_preferences", null, 14);
        gotItClickedKey = androidx.datastore.preferences.core.c_2.a("got_it_clicked");
    }
}
