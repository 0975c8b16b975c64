/*
 * Stateless Function that casts its input to String and returns a new
 * DownloadImageHelper.DownloadComponent built from it, a fresh object on every call; get$Lambda
 * returns the one shared instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;

import io.reactivex.functions.Function;

final class SkuHandler$$Lambda$181 implements Function {
    private static final SkuHandler$$Lambda$181 instance = new SkuHandler$$Lambda$181();

    private SkuHandler$$Lambda$181() {
    }

    public static Function get$Lambda() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return new DownloadImageHelper.DownloadComponent((String) obj);
    }
}
