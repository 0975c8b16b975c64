/*
 * Forwards each incoming List to MakeupCamInternal.downloadForList together with four values
 * captured by create: a MakeupCamInternal, an int, a DownloadCacheStrategy and a
 * DownloadTaskCancelable; apply returns that method's result.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import io.reactivex.functions.Function;

import java.util.List;

final class MakeupCamInternal$$Lambda$122 implements Function {
    private final MakeupCamInternal makeupCamInternal;
    private final int i;
    private final DownloadCacheStrategy downloadCacheStrategy;
    /**
     * The same DownloadTaskCancelable is passed on every apply, so all lists handled by one
     * instance share it.
     */
    private final DownloadTaskCancelable downloadTaskCancelable;

    public static Function create(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable) {
        return new MakeupCamInternal$$Lambda$122(makeupCamInternal, i, downloadCacheStrategy, downloadTaskCancelable);
    }

    private MakeupCamInternal$$Lambda$122(MakeupCamInternal makeupCamInternal, int i, DownloadCacheStrategy downloadCacheStrategy, DownloadTaskCancelable downloadTaskCancelable) {
        this.makeupCamInternal = makeupCamInternal;
        this.i = i;
        this.downloadCacheStrategy = downloadCacheStrategy;
        this.downloadTaskCancelable = downloadTaskCancelable;
    }

    @Override
    public final Object apply(Object obj) {
        // Argument order matters: the int i comes right after the MakeupCamInternal and before the
        // strategy, and the List is always last.
        return MakeupCamInternal.downloadForList(this.makeupCamInternal, this.i, this.downloadCacheStrategy, this.downloadTaskCancelable, (List) obj);
    }
}
