/*
 * Stateless RxJava Function that passes each VtoSetting to hasSettingValue and returns the result.
 * One shared instance serves every create call.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

final /* synthetic */ class PhotoMakeupInternal$$Lambda$28 implements Function {
    private static final PhotoMakeupInternal$$Lambda$28 instance = new PhotoMakeupInternal$$Lambda$28();

    private PhotoMakeupInternal$$Lambda$28() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return PhotoMakeupInternal.hasSettingValue((VtoSetting) obj);
    }
}
