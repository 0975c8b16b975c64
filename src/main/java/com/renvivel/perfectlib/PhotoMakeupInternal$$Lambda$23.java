/*
 * Stateless RxJava Function that maps each VtoSetting through mapSkuSetting. With no captured
 * values, it is created once and shared by every create call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$23 implements Function {
    private static final PhotoMakeupInternal$$Lambda$23 instance = new PhotoMakeupInternal$$Lambda$23();

    private PhotoMakeupInternal$$Lambda$23() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupInternal.mapSkuSetting((VtoSetting) obj);
    }
}
