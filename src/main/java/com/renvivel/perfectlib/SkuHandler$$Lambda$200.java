/*
 * Function that casts each input to Throwable and returns SkuHandler.errorFlowable for it, so an
 * upstream error can be turned into the value the stream continues with.
 */
package com.renvivel.perfectlib;

final class SkuHandler$$Lambda$200 implements io.reactivex.functions.Function {
    private final SkuDataForProtocol.DownloadComponent component;

    private SkuHandler$$Lambda$200(SkuDataForProtocol.DownloadComponent component) {
        this.component = component;
    }

    @Override
    public Object apply(Object obj) {
        // An input that is not a Throwable fails the cast with ClassCastException.
        return SkuHandler.errorFlowable((Throwable) obj);
    }

    public static io.reactivex.functions.Function create(SkuDataForProtocol.DownloadComponent component) {
        return new SkuHandler$$Lambda$200(component);
    }
}
