/*
 * RxJava Function that captures a string, an image source and a cancelable download task, and maps
 * each MakeupItemMetadata through LookCacheFirstThenUpdateStrategy.mapMetadata with them. Unlike
 * ApplyEffectUtility.mapMetadata, this path receives no progress listener or cache strategy.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ph.database.ymk.makeup.MakeupItemMetadata;

final class ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$4 implements io.reactivex.functions.Function {
    private final String arg$1;
    private final Configuration.ImageSource arg$2;
    private final DownloadTaskCancelable arg$3;

    private ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$4(String str, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        this.arg$1 = str;
        this.arg$2 = imageSource;
        this.arg$3 = downloadTaskCancelable;
    }

    public static io.reactivex.functions.Function of(String str, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable) {
        return new ApplyEffectUtility$LookCacheFirstThenUpdateStrategy$$Lambda$4(str, imageSource, downloadTaskCancelable);
    }

    @Override
    public final Object apply(Object obj) {
        // The captured values come first and the cast metadata last, and an input of another type
        // fails with ClassCastException.
        return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.mapMetadata(this.arg$1, this.arg$2, this.arg$3, (MakeupItemMetadata) obj);
    }
}
