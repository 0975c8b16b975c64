/*
 * Copies the app's databases, files and shared_prefs folders into a new folder under external
 * storage, each one only when the matching DebugConfig flag is on.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.utility.IOUtils;


import com.renvivel.common.concurrent.ThreadAssertions;
import com.renvivel.perfectlib.ymk.Globals;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public class DataDumper {

    public static void dumpData() {
        // The millisecond timestamp gives each dump a distinct folder name, which matters because
        // copyFolder skips any target that already exists.
        String dumpPath = Globals.getExternalFilesFolderPath() + "/pf_dump_data_"
                + System.currentTimeMillis();

        if (DebugConfig.current.dumpDatabases) {
            copyFolder("databases", dumpPath);
        }
        if (DebugConfig.current.dumpFiles) {
            copyFolder("files", dumpPath);
        }
        if (DebugConfig.current.dumpPreferences) {
            copyFolder("shared_prefs", dumpPath);
        }
    }

    private static void copyFolder(String sourceFolderName, String targetParent) {
        // Asserts that it runs on a worker thread, so dumpData must be called off the main thread.
        ThreadAssertions.assertWorkerThread();

        File baseDir;
        if (Globals.getInstance().isDeviceProtectedStorage()) {
            baseDir = new File(Globals.getInstance().getApplicationInfo().deviceProtectedDataDir);
        } else {
            baseDir = new File(Globals.getInstance().getApplicationInfo().dataDir);
        }
        File source = new File(baseDir, sourceFolderName);
        File target = new File(targetParent, sourceFolderName);

        // mkdirs returns false when the target already exists or cannot be made, and a missing
        // source is also skipped; neither case raises an error.
        if (source.exists() && target.mkdirs()) {
            try {
                IOUtils.copy(source, target);
            } catch (IOException e) {
                // Rethrowing as unchecked ends dumpData, so a failure while copying databases
                // leaves files and shared_prefs uncopied.
                throw new UncheckedIOException(e);
            }
        }
    }
}
