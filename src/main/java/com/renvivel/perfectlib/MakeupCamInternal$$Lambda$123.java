/*
 * Forwards each incoming VtoSetting to MakeupCamInternal.downloadForSetting along with five values
 * captured by create: a MakeupCamInternal, an int, a DownloadCacheStrategy, a
 * DownloadTaskCancelable and a ProgressListener; apply returns that method's result unchanged.
 */
package com.renvivel.perfectlib;

import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Function;

final class MakeupCamInternal$$Lambda$123 implements Function {
    private final MakeupCamInternal makeupCamInternal;
    private final int i;
    private final DownloadCacheStrategy downloadCacheStrategy;
    private final DownloadTaskCancelable downloadTaskCancelable;
    /**
     * One listener per function instance, so every VtoSetting processed through it is passed the
     * same ProgressListener.
     */
    private final ProgressListener progressListener;

    public static Function create(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        return new MakeupCamInternal$$Lambda$123(makeupCamInternal, i, downloadCacheStrategy, downloadTaskCancelable, progressListener);
    }

    private MakeupCamInternal$$Lambda$123(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        this.makeupCamInternal = makeupCamInternal;
        this.i = i;
        this.downloadCacheStrategy = downloadCacheStrategy;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.progressListener = progressListener;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast rejects anything that is not a VtoSetting with ClassCastException before
        // downloadForSetting is reached.
        return MakeupCamInternal.downloadForSetting(this.makeupCamInternal, this.i, this.downloadCacheStrategy, this.downloadTaskCancelable, this.progressListener, (VtoSetting) obj);
    }
}
