/*
 * Action with no state that runs ModuleConfig.checkModuleVersion when invoked. The factory returns
 * one shared instance, created when the class is initialized.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.ModuleConfig;
import io.reactivex.functions.Action;

final /* synthetic */ class PerfectLib$$Lambda$2 implements Action {
    private static final PerfectLib$$Lambda$2 instance = new PerfectLib$$Lambda$2();

    private PerfectLib$$Lambda$2() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void run() {
        ModuleConfig.checkModuleVersion();
    }
}
