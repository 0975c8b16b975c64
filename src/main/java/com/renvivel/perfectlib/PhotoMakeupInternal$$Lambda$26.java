/*
 * RxJava success Consumer that takes an emitted List and calls onFindProductGuidsSuccess with it
 * and eight values captured at creation. Those values are the PhotoMakeupInternal instance, two
 * ints, an EffectConfig, a DownloadCacheStrategy, a VtoApplier.ApplyCallback, a
 * DownloadTaskCancelable and a ProgressListener. Its fields and create signature match those of
 * the consumer that feeds onMapSkusSuccess, so both handlers receive the same kind of context.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import com.renvivel.common.network.ProgressListener;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$26 implements Consumer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int i;
    /**
     * Because i and j are both ints, the compiler cannot catch them being swapped at a create
     * call. Their order is kept as i then j all the way to onFindProductGuidsSuccess.
     */
    private final int j;
    private final EffectConfig effectConfig;
    private final DownloadCacheStrategy downloadCacheStrategy;
    private final VtoApplier.ApplyCallback applyCallback;
    private final DownloadTaskCancelable downloadTaskCancelable;
    private final ProgressListener progressListener;

    private PhotoMakeupInternal$$Lambda$26(PhotoMakeupInternal photoMakeupInternal, int i, int j, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.i = i;
        this.j = j;
        this.effectConfig = effectConfig;
        this.downloadCacheStrategy = downloadCacheStrategy;
        this.applyCallback = applyCallback;
        this.downloadTaskCancelable = downloadTaskCancelable;
        this.progressListener = progressListener;
    }

    public static Consumer create(PhotoMakeupInternal photoMakeupInternal, int i, int j, EffectConfig effectConfig, DownloadCacheStrategy downloadCacheStrategy, VtoApplier.ApplyCallback applyCallback, DownloadTaskCancelable downloadTaskCancelable, ProgressListener progressListener) {
        return new PhotoMakeupInternal$$Lambda$26(photoMakeupInternal, i, j, effectConfig, downloadCacheStrategy, applyCallback, downloadTaskCancelable, progressListener);
    }

    @Override
    public void accept(Object obj) {
        PhotoMakeupInternal.onFindProductGuidsSuccess(this.photoMakeupInternal, this.i, this.j, this.effectConfig, this.downloadCacheStrategy, this.applyCallback, this.downloadTaskCancelable, this.progressListener, (List) obj);
    }
}
