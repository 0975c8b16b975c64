/*
 * Guava function kept as one shared stateless instance. It maps each
 * SkuDataForProtocol.DownloadComponent to the id that ContentPreloader.getComponentId returns, and
 * because the argument is cast, any other type throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Function;

final class ContentPreloader$$Lambda$50 implements Function {
    private static final ContentPreloader$$Lambda$50 instance = new ContentPreloader$$Lambda$50();

    private ContentPreloader$$Lambda$50() {
    }

    public static Function instance() {
        return instance;
    }

    @Override // com.google.common.base.Function
    public Object apply(Object obj) {
        return ContentPreloader.getComponentId((SkuDataForProtocol.DownloadComponent) obj);
    }
}
