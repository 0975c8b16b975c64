package com.renvivel.perfectlib;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;

/**
 * SingleTransformer that passes the upstream Single to applyLookAndRecordUsage, along with the instance, int
 * and string fixed at creation, and returns the resulting Single.
 */
final class PhotoMakeupInternal$$Lambda$7 implements SingleTransformer {
    private final PhotoMakeupInternal arg$1;
    private final int arg$2;
    private final String arg$3;

    public static SingleTransformer create(PhotoMakeupInternal photoMakeupInternal, int i, String str) {
        return new PhotoMakeupInternal$$Lambda$7(photoMakeupInternal, i, str);
    }

    private PhotoMakeupInternal$$Lambda$7(PhotoMakeupInternal photoMakeupInternal, int i, String str) {
        this.arg$1 = photoMakeupInternal;
        this.arg$2 = i;
        this.arg$3 = str;
    }

    @Override
    public final SingleSource apply(Single upstream) {
        return PhotoMakeupInternal.applyLookAndRecordUsage(this.arg$1, this.arg$2, this.arg$3, upstream);
    }
}
