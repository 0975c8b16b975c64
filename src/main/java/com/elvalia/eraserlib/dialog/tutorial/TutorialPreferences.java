/*
 * Holds one preferences DataStore delegate for a Context and the boolean key "got_it_clicked",
 * both built once in the static initializer. The key only names a value, and reading or writing
 * that value needs the DataStore obtained from the delegate.
 */
package com.elvalia.eraserlib.dialog.tutorial;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

public final class TutorialPreferences {

    @NotNull
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStore;

    @NotNull
    public static final Preferences.Key<Boolean> gotItClickedKey;
    /**
     * Reflection handle for the dataStore property. ReadOnlyProperty.getValue takes a KProperty,
     * and this array supplies it.
     */
    public static final KProperty<?>[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(TutorialPreferences.class, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1))};

    static {
        // The migrations lambda returns an empty list, so no earlier data is imported. The store
        // runs on the IO dispatcher under a SupervisorJob, so one failed child job does not cancel
        // the scope.
        dataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("eraserlib_preferences", null,
                context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        gotItClickedKey = PreferencesKeys.booleanKey("got_it_clicked");
    }
}
