package com.renvivel.perfectlib;

import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl;

import io.reactivex.functions.Function;

/**
 * Function over an ApplyEffectCtrl.Configuration, not the ConfigurationWrapper taken by
 * applyIntensityConfiguration. Other argument types fail the cast before applyReshapeConfiguration runs.
 */
final class PhotoMakeupInternal$$Lambda$74 implements Function {
    private final PhotoMakeupInternal photoMakeupInternal;

    public static Function create(PhotoMakeupInternal photoMakeupInternal) {
        return new PhotoMakeupInternal$$Lambda$74(photoMakeupInternal);
    }

    private PhotoMakeupInternal$$Lambda$74(PhotoMakeupInternal photoMakeupInternal) {
        this.photoMakeupInternal = photoMakeupInternal;
    }

    @Override
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.applyReshapeConfiguration(this.photoMakeupInternal, (ApplyEffectCtrl.Configuration) obj);
    }
}
