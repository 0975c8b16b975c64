/*
 * RxJava predicate kept as one shared stateless instance. It keeps only the Strings for which
 * ContentPreloader.isNotEmpty returns true, so a filter that uses it drops every String that
 * method rejects.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Predicate;

final class ContentPreloader$$Lambda$7 implements Predicate {
    private static final ContentPreloader$$Lambda$7 instance = new ContentPreloader$$Lambda$7();

    private ContentPreloader$$Lambda$7() {
    }

    public static Predicate instance() {
        return instance;
    }

    @Override // io.reactivex.functions.Predicate
    public boolean test(Object obj) {
        return ContentPreloader.isNotEmpty((String) obj);
    }
}
