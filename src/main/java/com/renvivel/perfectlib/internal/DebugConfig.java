/*
 * Holds debug switches read from a JSON file named pf.cfg in the app's external files folder; load
 * replaces the shared current instance, and reset puts back one with every switch off.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.utility.IOUtils;

import android.text.TextUtils;


import com.renvivel.common.utility.AppContext;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.utility.Log;
import com.renvivel.common.gson.GsonHolder;

import java.io.File;
import java.io.FileInputStream;

@Gsonlizable
public final class DebugConfig {

    public final boolean logcat;

    public final boolean file;

    public final boolean countly;

    public final boolean flushCountly;

    public final boolean debugLog;

    public final boolean http;

    public final boolean requestScheduling;

    final boolean dumpDatabases;

    final boolean dumpFiles;

    final boolean dumpPreferences;


    /**
     * Volatile, and each config is immutable, so after load or reset swaps it a reader sees either
     * the old object or the new one as a whole.
     */
    public static volatile DebugConfig current = new DebugConfig();

    public static void load() {
        try {

            final File configFile = new File(AppContext.getContext().getExternalFilesDir(null), "pf.cfg");
            // A missing, unreadable or empty file leaves the current config unchanged.
            if (!configFile.exists()) {
                return;
            }

            final String path = configFile.getPath();
            String json;
            try {
                json = IOUtils.readString(new FileInputStream(path));
            } catch (Throwable e) {
                Log.d("FileUtils", "[readText] failed.", e);
                json = "";
            }
            if (TextUtils.isEmpty(json)) {
                return;
            }

            // Any parse error, or a null result, is caught below and only logged, so current
            // changes only after a successful parse.
            final DebugConfig newConfig = (DebugConfig) GsonHolder.gson.fromJson(json, DebugConfig.class);
            if (newConfig == null) {
                throw new IllegalArgumentException("new config is null");
            }

            current = newConfig;

        } catch (Throwable e) {
            android.util.Log.e("DebugConfig", "[init] failed.", e);
        }
    }

    /**
     * Every switch defaults to false; Gson uses this no-arg constructor, so keys missing from the
     * file also stay false.
     */
    private DebugConfig() {
        this.logcat = false;
        this.file = false;
        this.countly = false;
        this.flushCountly = false;
        this.debugLog = false;
        this.http = false;
        this.requestScheduling = false;
        this.dumpDatabases = false;
        this.dumpFiles = false;
        this.dumpPreferences = false;
    }

    public static void reset() {
        current = new DebugConfig();
    }


}
