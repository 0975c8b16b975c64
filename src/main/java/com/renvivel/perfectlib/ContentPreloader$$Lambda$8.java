package com.renvivel.perfectlib;

import Functions2.PredicateFunction;

/**
 * Filter bound to one preloader; it decides for each component id through
 * shouldPreloadIdComponent.
 */
final class ContentPreloader$$Lambda$8 implements PredicateFunction {
    private final ContentPreloader preloader;

    public static PredicateFunction create(ContentPreloader preloader2) {
        return new ContentPreloader$$Lambda$8(preloader2);
    }

    private ContentPreloader$$Lambda$8(ContentPreloader preloader2) {
        this.preloader = preloader2;
    }

    @Override // Functions2.PredicateFunction
    public boolean test(Object obj) {
        return ContentPreloader.shouldPreloadIdComponent(this.preloader, (String) obj);
    }
}
