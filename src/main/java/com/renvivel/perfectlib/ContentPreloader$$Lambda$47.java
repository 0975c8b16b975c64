/*
 * Adapts ContentPreloader.putLookVersion to a stateless RxJava BiConsumer shared as one instance.
 * The first argument is cast to HashMap and the second to LookVersions.LookVersion before both are
 * forwarded in that order.
 */
package com.renvivel.perfectlib;

import java.util.HashMap;

final /* synthetic */ class ContentPreloader$$Lambda$47 implements io.reactivex.functions.BiConsumer {
    private static final ContentPreloader$$Lambda$47 instance = new ContentPreloader$$Lambda$47();

    public static io.reactivex.functions.BiConsumer lambdaFactory$() {
        return instance;
    }

    private ContentPreloader$$Lambda$47() {
    }

    @Override
    public void accept(Object obj, Object obj2) {
        ContentPreloader.putLookVersion((HashMap) obj, (ContentPreloader.LookVersions.LookVersion) obj2);
    }
}
