package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Combines two values, both cast to List and kept in the order received, with the captured
 * instance and Bitmap via composeSplitScreenResult. Swapping the arguments swaps the lists.
 */
final class PhotoMakeupInternal$$Lambda$86 implements BiFunction {
    private final PhotoMakeupInternal arg$1;
    private final Bitmap arg$2;

    public static BiFunction create(PhotoMakeupInternal photoMakeupInternal, Bitmap bitmap) {
        return new PhotoMakeupInternal$$Lambda$86(photoMakeupInternal, bitmap);
    }

    private PhotoMakeupInternal$$Lambda$86(PhotoMakeupInternal photoMakeupInternal, Bitmap bitmap) {
        this.arg$1 = photoMakeupInternal;
        this.arg$2 = bitmap;
    }

    @Override
    public final Object apply(Object effectIds, Object reshapeEffectIds) {
        return PhotoMakeupInternal.composeSplitScreenResult(this.arg$1, this.arg$2, (List) effectIds, (List) reshapeEffectIds);
    }
}
