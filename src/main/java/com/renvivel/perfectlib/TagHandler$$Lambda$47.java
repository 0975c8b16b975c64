/*
 * Stateless RxJava Function kept as one shared instance behind getInstance. apply casts its input
 * to List and returns TagHandler.getFirstFile of it, so non-List input throws ClassCastException.
 */
package com.renvivel.perfectlib;

import java.util.List;

final class TagHandler$$Lambda$47 implements io.reactivex.functions.Function {
    private static final TagHandler$$Lambda$47 instance = new TagHandler$$Lambda$47();

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }

    private TagHandler$$Lambda$47() {
    }

    @Override
    public final Object apply(Object input) {
        return TagHandler.getFirstFile((List) input);
    }
}
