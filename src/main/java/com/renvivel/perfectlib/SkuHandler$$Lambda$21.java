/*
 * Stateless Action that calls SettingHelper.syncSkuLanguageSetting each time it runs; create
 * returns the one static instance instead of allocating a new one.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.utility.SettingHelper;

final class SkuHandler$$Lambda$21 implements io.reactivex.functions.Action {
    private static final SkuHandler$$Lambda$21 instance = new SkuHandler$$Lambda$21();

    private SkuHandler$$Lambda$21() {
    }

    @Override
    public void run() {
        SettingHelper.syncSkuLanguageSetting();
    }

    public static io.reactivex.functions.Action create() {
        return instance;
    }
}
