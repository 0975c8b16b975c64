/*
 * Defers ContentPreloader.openAssetReader for one captured string behind a Callable. Here call
 * declares no checked exceptions and returns whatever that method produces.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$38 implements Callable {
    private final String arg$1;

    private ContentPreloader$$Lambda$38(String str) {
        this.arg$1 = str;
    }

    public static Callable lambdaFactory$(String str) {
        return new ContentPreloader$$Lambda$38(str);
    }

    @Override
    public Object call() {
        return ContentPreloader.openAssetReader(this.arg$1);
    }
}
