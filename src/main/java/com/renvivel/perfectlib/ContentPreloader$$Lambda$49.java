/*
 * Guava predicate kept as one shared stateless instance. It casts each element to
 * SkuDataForProtocol.DownloadComponent and accepts it when ContentPreloader.isIdcComponent does,
 * so any other element type throws ClassCastException.
 */
package com.renvivel.perfectlib;

import com.google.common.base.Predicate;

final class ContentPreloader$$Lambda$49 implements Predicate {
    private static final ContentPreloader$$Lambda$49 instance = new ContentPreloader$$Lambda$49();

    private ContentPreloader$$Lambda$49() {
    }

    public static Predicate instance() {
        return instance;
    }

    @Override // com.google.common.base.Predicate
    public boolean apply(Object obj) {
        return ContentPreloader.isIdcComponent((SkuDataForProtocol.DownloadComponent) obj);
    }
}
