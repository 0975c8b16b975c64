/*
 * A single shared, stateless task whose call() opens the fixed default configuration asset through
 * SdkConfig.openDefaultAsset, giving a new stream on every retry attempt.
 */
package com.renvivel.perfectlib.ymk;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

final class DefaultAssetConfigCallable implements Callable<InputStream> {

    private static final DefaultAssetConfigCallable INSTANCE = new DefaultAssetConfigCallable();

    private DefaultAssetConfigCallable() {
    }

    public static Callable<InputStream> get() {
        return INSTANCE;
    }

    @Override
    public InputStream call() throws IOException {
        return SdkConfig.openDefaultAsset();
    }
}
