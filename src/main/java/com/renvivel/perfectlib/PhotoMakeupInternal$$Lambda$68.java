package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

import io.reactivex.functions.Function;

/**
 * Function over an ApplyEffectCtrl.ConfigurationWrapper; any other argument type fails the cast.
 * It returns what applyIntensityConfiguration yields for the captured instance.
 */
final class PhotoMakeupInternal$$Lambda$68 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;

    public static Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$68(photoMakeupInternal);
    }

    private PhotoMakeupInternal$$Lambda$68(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.applyIntensityConfiguration(this.photoMakeupInternal, (ApplyEffectCtrl.ConfigurationWrapper) obj);
    }
}
