/*
 * RxJava Function that fixes a cancelable, an image source and a progress listener at creation,
 * then maps each incoming SkuEntity through ApplyEffectUtility.cacheSkuEntityWithCallbacks. Every
 * item mapped by one instance shares the same cancelable and listener.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.sku.SkuEntity;

final class CacheSkuEntityFunction implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable cancelable;
    private final Configuration.ImageSource source;
    private final ProgressListener listener;
    public static io.reactivex.functions.Function create(DownloadTaskCancelable cancelable, Configuration.ImageSource source, ProgressListener listener) {
        return new CacheSkuEntityFunction(cancelable, source, listener);
    }
    @Override
    public Object apply(Object x0) {
        // The upstream item becomes the last argument, after the three fixed values; an item that
        // is not a SkuEntity fails the cast before the call.
        return ApplyEffectUtility.cacheSkuEntityWithCallbacks(this.cancelable, this.source, this.listener, (SkuEntity)x0);
    }
    private CacheSkuEntityFunction(DownloadTaskCancelable cancelable, Configuration.ImageSource source, ProgressListener listener) {
        this.cancelable = cancelable;
        this.source = source;
        this.listener = listener;
    }
}
