/*
 * Adapts ContentPreloader.onMappingError to an RxJava Function bound to one captured string. Each
 * error is cast to Throwable and passed after that string, and the method's result is returned.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$40 implements io.reactivex.functions.Function {
    private final String arg$1;

    private ContentPreloader$$Lambda$40(String str) {
        this.arg$1 = str;
    }

    public static io.reactivex.functions.Function lambdaFactory$(String str) {
        return new ContentPreloader$$Lambda$40(str);
    }

    @Override
    public Object apply(Object obj) {
        return ContentPreloader.onMappingError(this.arg$1, (Throwable) obj);
    }
}
