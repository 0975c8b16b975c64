package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.thirdparty.com.google.common.util.concurrent.e_2;

import java.io.File;

final class MakeupRenderer implements RxFunctions.Consumer {

    private final DownloadImageInfo.Builder builder;

    private final e_2 future;

    public static RxFunctions.Consumer create(DownloadImageInfo.Builder builder, e_2 future) {
        return new MakeupRenderer(builder, future);
    }

    private MakeupRenderer(DownloadImageInfo.Builder builder, e_2 future) {
        this.builder = builder;
        this.future = future;
    }

    /**
     * Success consumer: the builder and the future fixed at creation go with each File to
     * completeFileFuture.
     */
    @Override
    public final void accept(Object input) {
        NetworkTaskManager2.Operations.completeFileFuture(builder, future, (File) input);
    }
}
