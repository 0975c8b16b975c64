/*
 * Shared RxJava Action that invokes SettingHelper.syncLookLanguageSetting when run. It captures no
 * state, so the factory always returns the same instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;

import io.reactivex.functions.Action;

final /* synthetic */ class LookHandler$$Lambda$5 implements Action {
    private static final LookHandler$$Lambda$5 instance = new LookHandler$$Lambda$5();

    private LookHandler$$Lambda$5() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        SettingHelper.syncLookLanguageSetting();
    }
}
