/*
 * RxJava Consumer that calls onLookApplied with the bound PhotoMakeupInternal instance and String
 * each time an item arrives.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$107 implements Consumer {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final String str;

    private PhotoMakeupInternal$$Lambda$107(PhotoMakeupInternal photoMakeupInternal, String str) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.str = str;
    }

    public static Consumer create(PhotoMakeupInternal photoMakeupInternal, String str) {
        return new PhotoMakeupInternal$$Lambda$107(photoMakeupInternal, str);
    }

    @Override
    public void accept(Object obj) {
        // The emitted value itself is discarded and only its arrival triggers the call, so the
        // same String is reported every time.
        PhotoMakeupInternal.onLookApplied(this.photoMakeupInternal, this.str);
    }
}
