package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import io.reactivex.functions.BiFunction;

import java.util.List;

/**
 * Combines two values, both cast to List and kept in the order received, with the captured
 * instance and Bitmap via composeSplitScreenResult. Swapping the arguments swaps the lists.
 */
final class PhotoMakeupInternal$$Lambda$86 implements BiFunction {
    private final PhotoMakeupInternal photoMakeupInternal;
    private final Bitmap input;

    public static BiFunction create(PhotoMakeupInternal photoMakeupInternal, Bitmap input) {
        return new PhotoMakeupInternal$$Lambda$86(photoMakeupInternal, input);
    }

    private PhotoMakeupInternal$$Lambda$86(PhotoMakeupInternal photoMakeupInternal, Bitmap input) {
        this.photoMakeupInternal = photoMakeupInternal;
        this.input = input;
    }

    @Override
    public final Object apply(Object effectIds, Object reshapeEffectIds) {
        return PhotoMakeupInternal.composeSplitScreenResult(this.photoMakeupInternal, this.input, (List) effectIds, (List) reshapeEffectIds);
    }
}
