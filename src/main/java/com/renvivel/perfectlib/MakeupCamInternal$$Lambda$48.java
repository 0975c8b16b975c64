/*
 * Holds a MakeupCamInternal instance and seven more values captured at creation. When accept
 * receives an emitted List, it passes all eight values plus that list to
 * MakeupCamInternal.lambda$null$15. The constructor is private, so instances come only from
 * lambdaFactory$. Every field is final, so repeated emissions all see the same captured state.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;

final class MakeupCamInternal$$Lambda$48 implements io.reactivex.functions.Consumer {
    private final MakeupCamInternal arg$1;
    /**
     * arg$2 and arg$3 are both int, so the compiler cannot catch them being swapped; keep their
     * order the same here, in the constructor, in lambdaFactory$ and in the forwarded call.
     */
    private final int arg$2;
    private final int arg$3;
    private final EffectConfig arg$4;
    private final DownloadCacheStrategy arg$5;
    private final VtoApplier.ApplyCallback arg$6;
    private final DownloadTaskCancelable arg$7;
    private final ProgressListener arg$8;

    private MakeupCamInternal$$Lambda$48(MakeupCamInternal makeupCamInternal, int i, int i2, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        this.arg$1 = makeupCamInternal;
        this.arg$2 = i;
        this.arg$3 = i2;
        this.arg$4 = effectConfig;
        this.arg$5 = downloadCacheStrategy;
        this.arg$6 = applyCallback;
        this.arg$7 = downloadTaskCancelable;
        this.arg$8 = progressListener;
    }

    public static io.reactivex.functions.Consumer lambdaFactory$(MakeupCamInternal makeupCamInternal, int i, int i2, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        return new MakeupCamInternal$$Lambda$48(makeupCamInternal, i, i2, effectConfig, downloadCacheStrategy, applyCallback, downloadTaskCancelable, progressListener);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // The emitted Object is cast to List and passed last; an emission of any other type makes
        // the cast throw ClassCastException from accept.
        MakeupCamInternal.lambda$null$15(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, (List) obj);
    }
}
