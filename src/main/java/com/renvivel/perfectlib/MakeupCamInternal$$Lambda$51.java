/*
 * Maps a value of type xk.a_2 through MakeupCamInternal.lambda$null$12. The call also receives a
 * MakeupCamInternal instance, an int, a DownloadCacheStrategy, a DownloadTaskCancelable and a
 * ProgressListener, all captured by lambdaFactory$. apply returns whatever that method returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

final class MakeupCamInternal$$Lambda$51 implements io.reactivex.functions.Function {
    private final MakeupCamInternal arg$1;
    private final int arg$2;
    private final DownloadCacheStrategy arg$3;
    private final DownloadTaskCancelable arg$4;
    /**
     * All five fields are final and set only in the private constructor, so every call of apply on
     * one instance forwards the same captured objects.
     */
    private final ProgressListener arg$5;

    private MakeupCamInternal$$Lambda$51(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = downloadCacheStrategy;
        this.arg$4 = downloadTaskCancelable;
        this.arg$5 = progressListener;
    }

    public static io.reactivex.functions.Function lambdaFactory$(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        return new MakeupCamInternal$$Lambda$51(makeupCamInternal, i, downloadCacheStrategy, downloadTaskCancelable, progressListener);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // The incoming value is cast to xk.a_2 and passed last; a value of another type makes the
        // cast throw ClassCastException.
        return MakeupCamInternal.lambda$null$12(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (xk.a_2) obj);
    }
}
