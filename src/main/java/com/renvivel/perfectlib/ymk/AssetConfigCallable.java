/*
 * Defers opening a named asset: each call() opens a fresh stream through SdkConfig.openAsset, so
 * SdkConfig's retry loop can reopen the asset on every attempt.
 */
package com.renvivel.perfectlib.ymk;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

final class AssetConfigCallable implements Callable<InputStream> {
    private final String assetName;

    private AssetConfigCallable(String assetName) {
        this.assetName = assetName;
    }

    public static Callable<InputStream> create(String assetName) {
        return new AssetConfigCallable(assetName);
    }

    @Override
    public InputStream call() throws IOException {
        return SdkConfig.openAsset(assetName);
    }
}
