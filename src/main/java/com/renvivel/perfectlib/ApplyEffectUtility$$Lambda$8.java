/*
 * RxJava Function that maps each MakeupItemMetadata to whatever ApplyEffectUtility.mapMetadata
 * returns. It supplies a cancelable download task, a progress listener, a download cache strategy
 * and an image source, all captured once at creation. The same four values apply to every metadata
 * item the function receives.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final class ApplyEffectUtility$$Lambda$8 implements io.reactivex.functions.Function {
    private final DownloadTaskCancelable arg$1;
    private final ProgressListener arg$2;
    private final DownloadCacheStrategy arg$3;
    private final Configuration.ImageSource arg$4;

    private ApplyEffectUtility$$Lambda$8(DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener, DownloadCacheStrategy downloadCacheStrategy, Configuration.ImageSource imageSource) {
        this.arg$1 = downloadTaskCancelable;
        this.arg$2 = progressListener;
        this.arg$3 = downloadCacheStrategy;
        this.arg$4 = imageSource;
    }

    public static io.reactivex.functions.Function of(DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener, DownloadCacheStrategy downloadCacheStrategy, Configuration.ImageSource imageSource) {
        return new ApplyEffectUtility$$Lambda$8(downloadTaskCancelable, progressListener, downloadCacheStrategy, imageSource);
    }

    @Override
    public final Object apply(Object obj) {
        // The argument order differs from the mapOptional wrapper: here the download task comes
        // first and the cast metadata last, and the order must match mapMetadata's parameters.
        return ApplyEffectUtility.mapMetadata(this.arg$1, this.arg$2, this.arg$3, this.arg$4, (MakeupItemMetadata) obj);
    }
}
