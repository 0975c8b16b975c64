/*
 * Binds a PhotoMakeupInternal instance and a boolean to an RxJava Function that takes a List,
 * hands it with both values to buildConfigureDataFromList, and returns the result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

import java.util.List;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$103 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final boolean flag;

    private PhotoMakeupInternal$$Lambda$103(PhotoMakeupInternal photoMakeupInternal, boolean flag) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.flag = flag;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, boolean flag) {
        return new PhotoMakeupInternal$$Lambda$103(photoMakeupInternal, flag);
    }

    @Override
    public Object apply(Object obj) {
        // The List is raw, so its element type is not checked at this cast.
        return PhotoMakeupInternal.buildConfigureDataFromList(this.photoMakeupInternal, this.flag, (List) obj);
    }
}
