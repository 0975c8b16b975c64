/*
 * Callable that holds a Sku, an image source and a download cancelable, and passes all three to
 * ApplyEffectUtility.cacheSkuWithCallbacks when call() runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.sku.Sku;

import java.util.concurrent.Callable;

final class CacheSkuCallable implements Callable {
    private final Sku sku;
    private final Configuration.ImageSource source;
    private final DownloadTaskCancelable cancelable;
    public static Callable create(Sku sku, Configuration.ImageSource source, DownloadTaskCancelable cancelable) {
        return new CacheSkuCallable(sku, source, cancelable);
    }
    @Override
    public Object call() {
        // No caching happens at creation time; the work runs on whichever thread calls call(),
        // using the values fixed by create().
        return ApplyEffectUtility.cacheSkuWithCallbacks(this.sku, this.source, this.cancelable);
    }
    private CacheSkuCallable(Sku sku, Configuration.ImageSource source, DownloadTaskCancelable cancelable) {
        this.sku = sku;
        this.source = source;
        this.cancelable = cancelable;
    }
}
