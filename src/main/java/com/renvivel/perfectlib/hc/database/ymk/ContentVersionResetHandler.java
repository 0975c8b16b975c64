/*
 * Corruption handler that, when notified, stores an empty built-in content version string through
 * QuickLaunchPreferenceHelper and then calls
 * DatabaseOpenHelper.BuiltInDatabaseHelper.logTableStatus2.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.perfectlib.ymk.kernelctrl.preference.QuickLaunchPreferenceHelper;

final class ContentVersionResetHandler extends DatabaseOpenHelper.CorruptionHandler {
    public ContentVersionResetHandler() {
        super((byte) 0);
    }

    @Override
    public final void onCorruptionDetected() {
        QuickLaunchPreferenceHelper.setBuiltInContentVersionString("");
        DatabaseOpenHelper.BuiltInDatabaseHelper.logTableStatus2();
    }
}
