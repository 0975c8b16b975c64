/*
 * RxJava success Consumer that reports each emitted Bitmap to the bound VtoApplier.ApplyCallback
 * through notifyProductsApplied.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import android.graphics.Bitmap;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$18 implements Consumer {
    private final VtoApplier.ApplyCallback applyCallback;

    private PhotoMakeupInternal$$Lambda$18(VtoApplier.ApplyCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new PhotoMakeupInternal$$Lambda$18(applyCallback);
    }

    @Override
    public void accept(Object obj) {
        // Only the callback is captured, so no PhotoMakeupInternal state is read at this step.
        PhotoMakeupInternal.notifyProductsApplied(this.applyCallback, (Bitmap) obj);
    }
}
