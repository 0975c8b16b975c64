/*
 * Corruption handler that deletes the database files at the path Globals resolves for
 * youcammakeup-live.sqlite, using DatabaseOpenHelper.deleteFiles. It then resets the
 * status-modified dates kept by the SKU, look and nail-look preference classes, in that order,
 * after the files are gone.
 */
package com.renvivel.perfectlib.hc.database.ymk;

import com.renvivel.perfectlib.hc.preferences.LookHandlerPreferences;
import com.renvivel.perfectlib.hc.preferences.NailLookHandlerPreferences;
import com.renvivel.perfectlib.hc.preferences.SkuHandlerPreferences;
import com.renvivel.perfectlib.ymk.Globals;

final class DatabaseResetHandler extends DatabaseOpenHelper.CorruptionHandler {
    public DatabaseResetHandler() {
        super((byte) 0);
    }

    @Override
    public final void onCorruptionDetected() {
        DatabaseOpenHelper.deleteFiles(Globals.getInstance().getDatabasePath("youcammakeup-live.sqlite"));
        SkuHandlerPreferences.resetStatusModifiedDate();
        LookHandlerPreferences.resetStatusModifiedDate();
        NailLookHandlerPreferences.resetStatusModifiedDate();
    }
}
