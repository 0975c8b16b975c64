/*
 * Stateless RxJava Function that maps each VtoSetting through mapFoundSetting. Because nothing is
 * captured, create always returns the one shared instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$14 implements Function {
    private static final PhotoMakeupInternal$$Lambda$14 instance = new PhotoMakeupInternal$$Lambda$14();

    private PhotoMakeupInternal$$Lambda$14() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupInternal.mapFoundSetting((VtoSetting) obj);
    }
}
