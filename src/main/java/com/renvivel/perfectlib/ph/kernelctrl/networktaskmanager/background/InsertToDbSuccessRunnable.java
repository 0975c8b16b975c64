/*
 * RxJava Action run when a database insert completes; it logs a success line under the
 * BackgroundDownloader tag with the inserted record's guid.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.perfectlib.AppendLogger;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;

final class InsertToDbSuccessRunnable implements io.reactivex.functions.Action {

    private final BackgroundInfo entity;

    public static io.reactivex.functions.Action create(final BackgroundInfo entity) {
        return new InsertToDbSuccessRunnable(entity);
    }

    @Override
    public final void run() {
        // The message is built by appending the guid to the prefix, and the 3 is passed unchanged
        // to AppendLogger, as the other success loggers in this package also do.
        AppendLogger.appendAndLog(new StringBuilder("[insertToDb] succeeded. guid="), entity.guid, 3,
                "BackgroundDownloader");
    }

    private InsertToDbSuccessRunnable(final BackgroundInfo entity) {
        this.entity = entity;
    }
}
