/*
 * Adapts a ContentPreloader to the SkuDataForProtocol.ExtraInfoImageProcessor callback. Each
 * process call passes the asset path and the target path, together with the captured preloader, to
 * ContentPreloader.copySkuAsset, and a FileNotFoundException from that copy reaches the caller.
 */
package com.renvivel.perfectlib;

import java.io.FileNotFoundException;

final class ContentPreloader$$Lambda$48 implements SkuDataForProtocol.ExtraInfoImageProcessor {
    private final ContentPreloader preloader;

    public static SkuDataForProtocol.ExtraInfoImageProcessor create(ContentPreloader preloader) {
        return new ContentPreloader$$Lambda$48(preloader);
    }

    private ContentPreloader$$Lambda$48(ContentPreloader preloader) {
        this.preloader = preloader;
    }

    @Override // com.renvivel.perfectlib.SkuDataForProtocol.ExtraInfoImageProcessor
    public void process(String assetFilePath, String targetFilePath) throws FileNotFoundException {
        ContentPreloader.copySkuAsset(this.preloader, assetFilePath, targetFilePath);
    }
}
