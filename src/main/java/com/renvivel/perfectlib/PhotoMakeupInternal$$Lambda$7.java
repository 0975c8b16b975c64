package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * SingleTransformer that passes the upstream Single to applyLookAndRecordUsage, along with the instance, int
 * and string fixed at creation, and returns the resulting Single.
 */
final class PhotoMakeupInternal$$Lambda$7 implements SingleTransformer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final int currentApplyTaskSN;
    private final String lookGuid;

    public static SingleTransformer create(PhotoMakeupInternal photoMakeupInternal, int currentApplyTaskSN, String lookGuid) {
        return new PhotoMakeupInternal$$Lambda$7(photoMakeupInternal, currentApplyTaskSN, lookGuid);
    }

    private PhotoMakeupInternal$$Lambda$7(PhotoMakeupInternal photoMakeupInternal, int currentApplyTaskSN, String lookGuid) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.currentApplyTaskSN = currentApplyTaskSN;
        this.lookGuid = lookGuid;
    }

    @Override
    public final SingleSource apply(Single upstream) {
        return PhotoMakeupInternal.applyLookAndRecordUsage(this.photoMakeupInternal, this.currentApplyTaskSN, this.lookGuid, upstream);
    }
}
