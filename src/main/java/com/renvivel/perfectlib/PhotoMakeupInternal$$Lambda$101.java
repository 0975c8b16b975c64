/*
 * Binds a PhotoMakeupInternal instance and one ConfigureData to an RxJava Function over Bitmaps.
 * Each emitted Bitmap is handed to applyConfigureDataToBitmap together with that same
 * configuration, and the function returns the result.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import android.graphics.Bitmap;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$101 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;
    /**
     * The same ConfigureData reference is reused for every Bitmap the stream emits, rather than
     * one configuration per item.
     */
    private final MakeupCamInternal.ConfigureData configureData;

    private PhotoMakeupInternal$$Lambda$101(PhotoMakeupInternal photoMakeupInternal, MakeupCamInternal.ConfigureData configureData) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.configureData = configureData;
    }

    public static Function create(PhotoMakeupInternal photoMakeupInternal, MakeupCamInternal.ConfigureData configureData) {
        return new PhotoMakeupInternal$$Lambda$101(photoMakeupInternal, configureData);
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupInternal.applyConfigureDataToBitmap(this.photoMakeupInternal, this.configureData, (Bitmap) obj);
    }
}
