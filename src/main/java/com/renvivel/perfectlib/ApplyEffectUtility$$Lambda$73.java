/*
 * RxJava Function that captures a string, a progress listener, an image source, a cancelable
 * download task and an Optional. It maps each incoming Optional through
 * ApplyEffectUtility.mapOptional together with all five captured values. The captured values are
 * fixed at creation, so every item the function sees is mapped with the same context.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.google.common.base.Optional;

final class ApplyEffectUtility$$Lambda$73 implements io.reactivex.functions.Function {
    private final String arg$1;
    private final ProgressListener arg$2;
    private final Configuration.ImageSource arg$3;
    private final DownloadTaskCancelable arg$4;
    private final Optional arg$5;

    private ApplyEffectUtility$$Lambda$73(String str, ProgressListener progressListener, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable, Optional optional) {
        this.arg$1 = str;
        this.arg$2 = progressListener;
        this.arg$3 = imageSource;
        this.arg$4 = downloadTaskCancelable;
        this.arg$5 = optional;
    }

    public static io.reactivex.functions.Function of(String str, ProgressListener progressListener, Configuration.ImageSource imageSource, DownloadTaskCancelable downloadTaskCancelable, Optional optional) {
        return new ApplyEffectUtility$$Lambda$73(str, progressListener, imageSource, downloadTaskCancelable, optional);
    }

    @Override
    public final Object apply(Object obj) {
        // The incoming value goes in as the last argument, after the captured Optional, so the two
        // Optionals are separate inputs.
        return ApplyEffectUtility.mapOptional(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (Optional) obj);
    }
}
