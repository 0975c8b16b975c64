/*
 * Pairs a Callable with a string and runs ContentPreloader.parseMappingFile on both, in that
 * order, only when call is invoked. Here call declares Exception, so any checked exception from
 * that method propagates unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$39 implements Callable {
    private final Callable arg$1;
    private final String arg$2;

    private ContentPreloader$$Lambda$39(Callable callable, String str) {
        this.arg$1 = callable;
        this.arg$2 = str;
    }

    public static Callable lambdaFactory$(Callable callable, String str) {
        return new ContentPreloader$$Lambda$39(callable, str);
    }

    @Override
    public Object call() throws Exception {
        return ContentPreloader.parseMappingFile(this.arg$1, this.arg$2);
    }
}
