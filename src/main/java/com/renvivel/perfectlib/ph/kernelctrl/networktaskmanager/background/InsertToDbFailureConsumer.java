/*
 * RxJava Consumer used as the error callback of a database insert; it logs the failure at debug
 * level with the record's guid and the Throwable.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.background;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ph.database.ymk.background.BackgroundInfo;

final class InsertToDbFailureConsumer implements io.reactivex.functions.Consumer {

    private final BackgroundInfo entity;

    public static io.reactivex.functions.Consumer create(final BackgroundInfo entity) {
        return new InsertToDbFailureConsumer(entity);
    }

    private InsertToDbFailureConsumer(final BackgroundInfo entity) {
        this.entity = entity;
    }

    @Override
    public final void accept(final Object failureValue) {
        // The value is cast to Throwable, which matches how RxJava delivers errors to an error
        // consumer.
        Log.d("BackgroundDownloader", "[insertToDb] failed. guid=" + entity.guid, (Throwable) failureValue);
    }
}
