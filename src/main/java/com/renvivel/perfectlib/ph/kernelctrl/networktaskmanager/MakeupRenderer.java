/*
 * RxJava Consumer that, when a File is emitted, hands it with the bound DownloadImageInfo.Builder
 * and SettableFuture to Operations.completeFileFuture.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.google.common.util.concurrent.SettableFuture;

import java.io.File;

final class MakeupRenderer implements io.reactivex.functions.Consumer {

    private final DownloadImageInfo.Builder builder;

    /**
     * The builder and the future are both fixed at creation, so each builder and future pair needs
     * its own instance.
     */
    private final SettableFuture future;

    public static io.reactivex.functions.Consumer create(DownloadImageInfo.Builder builder, SettableFuture future) {
        return new MakeupRenderer(builder, future);
    }

    private MakeupRenderer(DownloadImageInfo.Builder builder, SettableFuture future) {
        this.builder = builder;
        this.future = future;
    }

    @Override
    public final void accept(Object input) {
        // The cast requires the emitted value to be a File.
        NetworkTaskManager2.Operations.completeFileFuture(builder, future, (File) input);
    }
}
