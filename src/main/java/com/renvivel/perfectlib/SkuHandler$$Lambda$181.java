package com.renvivel.perfectlib;

import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;

import tk.Mapper;

/**
 * Shared stateless mapper that wraps each String in a new DownloadImageHelper.DownloadComponent,
 * so every call yields a distinct object.
 */
final class SkuHandler$$Lambda$181 implements Mapper {
    private static final SkuHandler$$Lambda$181 instance = new SkuHandler$$Lambda$181();

    private SkuHandler$$Lambda$181() {
    }

    public static Mapper get$Lambda() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return new DownloadImageHelper.DownloadComponent((String) obj);
    }
}
