package com.renvivel.perfectlib;

import Functions2.PredicateFunction;

/**
 * Stateless String filter through ContentPreloader.isNotEmpty; one instance is shared, and the
 * input must be a String.
 */
final class ContentPreloader$$Lambda$7 implements PredicateFunction {
    private static final ContentPreloader$$Lambda$7 instance = new ContentPreloader$$Lambda$7();

    private ContentPreloader$$Lambda$7() {
    }

    public static PredicateFunction instance() {
        return instance;
    }

    @Override // Functions2.PredicateFunction
    public boolean test(Object obj) {
        return ContentPreloader.isNotEmpty((String) obj);
    }
}
